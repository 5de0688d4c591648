/*
 * Models the topology as read from the server's JSON: proxy users, proxy groups, data nodes by
 * group and per-group normal counts, plus version, proxy mode and database auth.
 * Fenrelor.GetServiceStatus parses replies into it, and the tests round-trip it through fastjson.
 * Equality compares values part by part, using differ to reject null mismatches and unequal key
 * counts before walking this object's keys.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Topology {
	/**
	 * Overloads equals for Topology arguments. Each map is walked over this object's keys, after
	 * checking that the argument's map holds as many keys, so keys present only in the argument
	 * also make the topologies differ. A null map equals only a null map. This object's proxyMode
	 * and databaseAuth must be non-null.
	 */
	public boolean equals(Topology topology)
	{
		if (topology == null)
		{
			return false;
		}
		
		if (differ(proxyUsers, topology.getProxyUsers()) || differ(proxyGroups, topology.getProxyGroups())
				|| differ(dataNodeGroup, topology.getDataNodeGroup())
				|| differ(dataNodeGroupNormalCount, topology.getDataNodeGroupNormalCount()))
		{
			return false;
		}
		
		// differ has already passed, so the other map is non-null here and holds as many keys. A
		// key absent there yields null from get, and that null is passed to the value's equals.
		if (proxyUsers != null)
		{
			for (String key:proxyUsers.keySet())
			{
				if (proxyUsers.get(key).equals(topology.getProxyUsers().get(key)) == false)
				{
					return false;
				}
			}
		}
		
		if (proxyGroups != null)
		{
			for (String key:proxyGroups.keySet())
			{
				if (proxyGroups.get(key).equals(topology.getProxyGroups().get(key))== false)
				{
					return false;
				}
			}
		}
		
		if (dataNodeGroup != null)
		{
			for (String key:dataNodeGroup.keySet())
			{
				// A group missing from the other topology, or holding another number of nodes, returns
				// false here instead of failing on the nested lookup.
				if (differ(dataNodeGroup.get(key), topology.getDataNodeGroup().get(key)))
				{
					return false;
				}
				// The other topology's group can be looked up directly here, because the check
				// above has made it non-null.
				for (String keyIn: dataNodeGroup.get(key).keySet())
				{
					if (dataNodeGroup.get(key).get(keyIn).equals(topology.getDataNodeGroup().get(key).get(keyIn))== false)
					{
						return false;
					}
				}
			}
		}
		
		// This map is walked without a null check, relying on the field starting as an empty map.
		// Integer.equals compares values, so counts of 2 and 2 match even as separate objects.
		for (String key:dataNodeGroupNormalCount.keySet())
		{
			if (dataNodeGroupNormalCount.get(key).equals(topology.getDataNodeGroupNormalCount().get(key))== false)
			{
				return false;
			}
		}
		
		// version is compared null-safely. proxyMode.equals resolves to ProxyModeInfo's overload,
		// because getProxyMode is typed ProxyModeInfo.
		if ((Objects.equals(version, topology.getVersion()) &&
				proxyMode.equals(topology.getProxyMode())) == false ||
				databaseAuth.equals(topology.getDatabaseAuth())== false)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Whether one map is null and the other is not, or they hold different numbers of keys. Also
	 * used by the equals of MgmPost and User.
	 */
	static boolean differ(Map<String, ?> map, Map<String, ?> other)
	{
		// For example, null and {} differ, and {a:1} and {a:1,b:2} differ, but {a:1} and {b:2} do
		// not, which is why callers still compare keys afterwards.
		return map == null ? other != null : other == null || map.size() != other.size();
	}
	
	/**
	 * Sample with two proxy users, two proxy groups, one "default" group of two data nodes and a
	 * normal count of 2 for that group. Each call builds new objects, so two samples share nothing
	 * and can match only by value.
	 */
	public static final Topology getTestInstance()
	{
		Topology topology= new Topology();
		
		topology.version = "1";
		topology.proxyMode = ProxyModeInfo.getTestInstance();
		topology.databaseAuth = DatabaseAuth.getTestInstance();
		
		Map<String, ProxyAuthInfo> proxyUsers = new HashMap<String, ProxyAuthInfo>();
		proxyUsers.put("key1", ProxyAuthInfo.getTestInstance());
		proxyUsers.put("key2", ProxyAuthInfo.getTestInstance());
		topology.proxyUsers = proxyUsers;
		
		Map<String, ProxyInfo> proxyGroups = new HashMap<String, ProxyInfo>();
		proxyGroups.put("key1", ProxyInfo.getTestInstance());
		proxyGroups.put("key2", ProxyInfo.getTestInstance());
		topology.proxyGroups = proxyGroups;
		
		Map<String, Map<String, DatabaseInfo>> dataNodeGroup = new HashMap<String, Map<String, DatabaseInfo>>();
		Map<String, DatabaseInfo>dataNodes = new HashMap<String, DatabaseInfo>();
		dataNodes.put("key1", DatabaseInfo.getTestInstance());
		dataNodes.put("key2", DatabaseInfo.getTestInstance());
		dataNodeGroup.put("default", dataNodes);
		topology.dataNodeGroup = dataNodeGroup;
		
		Map<String, Integer> dataNodeGroupNormalCount = new HashMap<String, Integer>();
		dataNodeGroupNormalCount.put("default", 2);
		topology.dataNodeGroupNormalCount = dataNodeGroupNormalCount;
		
		return topology;
	}

	/**
	 * The JSONField names bind each field to a snake-case key; GetServiceStatus reads
	 * datanode_group through this binding.
	 */
	@JSONField (name="version")
	private String version;

	@JSONField (name="proxy_mode")
	private ProxyModeInfo proxyMode;

	@JSONField (name="proxy_users")
	private Map<String, ProxyAuthInfo> proxyUsers;

	@JSONField (name="proxy_groups")
	private Map<String, ProxyInfo> proxyGroups;

	@JSONField (name="database_auth")
	private DatabaseAuth databaseAuth;

	@JSONField (name="datanode_group")
	private Map<String, Map<String, DatabaseInfo>> dataNodeGroup;

	/**
	 * Unlike the other maps, this one starts as an empty map rather than null, which the
	 * normal-count loop in equals depends on.
	 */
	@JSONField (name="datanode_group_normal_count")
	private Map<String, Integer> dataNodeGroupNormalCount = new HashMap<String, Integer>();
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ProxyModeInfo getProxyMode() {
		return proxyMode;
	}

	public void setProxyMode(ProxyModeInfo proxyMode) {
		this.proxyMode = proxyMode;
	}

	public Map<String, ProxyAuthInfo> getProxyUsers() {
		return proxyUsers;
	}

	public void setProxyUsers(Map<String, ProxyAuthInfo> proxyUsers) {
		this.proxyUsers = proxyUsers;
	}

	public Map<String, ProxyInfo> getProxyGroups() {
		return proxyGroups;
	}

	public void setProxyGroups(Map<String, ProxyInfo> proxyGroups) {
		this.proxyGroups = proxyGroups;
	}

	public DatabaseAuth getDatabaseAuth() {
		return databaseAuth;
	}

	public void setDatabaseAuth(DatabaseAuth databaseAuth) {
		this.databaseAuth = databaseAuth;
	}

	public Map<String, Map<String, DatabaseInfo>> getDataNodeGroup() {
		return dataNodeGroup;
	}

	public void setDataNodeGroup(Map<String, Map<String, DatabaseInfo>> dataNodeGroup) {
		this.dataNodeGroup = dataNodeGroup;
	}

	public Map<String, Integer> getDataNodeGroupNormalCount() {
		return dataNodeGroupNormalCount;
	}

	public void setDataNodeGroupNormalCount(Map<String, Integer> dataNodeGroupNormalCount) {
		this.dataNodeGroupNormalCount = dataNodeGroupNormalCount;
	}
}
