/*
 * Account record sent to the server's user endpoints as JSON, with PascalCase keys set by
 * JSONField. Equality treats the white list, black list and each privilege list as unordered by
 * sorting them before comparing. It also compares id, name, password and the three flags, while
 * authType and dbpmName take no part. Users are ordered by user name.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Comparable lets arrays and lists of users be sorted by name with the standard sort methods.
 */
public class User implements Comparable<User>{
	public boolean equals(User user)
	{
		if (user == null)
		{
			return false;
		}
		
		// list1 and list2 are the stored arrays themselves, so sorting reorders both users' lists.
		// A null list is not sorted, and Arrays.equals finds it equal only to a null list.
		String [] list1 = whiteList;
		String [] list2 = user.getWhiteList();
		if (list1 != null && list2 != null)
		{
			Arrays.sort(list1);
			Arrays.sort(list2);
		}
		if (Arrays.equals(list1, list2) == false)
		{
			return false;
		}
		
		list1 = blackList;
		list2 = user.getBlackList();
		if (list1 != null && list2 != null)
		{
			Arrays.sort(list1);
			Arrays.sort(list2);
		}
		if (Arrays.equals(list1, list2) == false)
		{
			return false;
		}
		
		// A null privilege map equals only a null map. Only this user's privilege keys are walked,
		// so the other user's map must hold as many keys for its extra keys to count.
		if (Topology.differ(dbPrivileges, user.getDbPrivileges()))
		{
			return false;
		}
		if (dbPrivileges != null)
		{
			for(String key:dbPrivileges.keySet())
			{
				// A key missing from the other user's map gives null here, which matches only a
				// null list.
				list1 = dbPrivileges.get(key);
				list2 = user.getDbPrivileges().get(key);
				if (list1 != null && list2 != null)
				{
					Arrays.sort(list1);
					Arrays.sort(list2);
				}
				if (Arrays.equals(list1, list2)== false)
				{
					return false;
				}
			}
		}
		
		// id, userName and password are compared null-safely, so two null passwords match.
		if ((Objects.equals(id, user.getId()) &&
				Objects.equals(userName, user.getUserName()) &&
				Objects.equals(password, user.getPassword()) &&
				readOnly == user.getReadOnly() &&
				rwSplit == user.getRwSplit() &&
				shard == user.getShard())== false)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Answers as equals(User), so that Arrays.equals over users, as MgmPost uses, compares values.
	 */
	@Override
	public boolean equals(Object object)
	{
		return object instanceof User && equals((User) object);
	}
	
	/**
	 * The sample's lists are already in sorted order, so the in-place sort done by equals leaves
	 * its arrays as built. Its two privilege keys each hold two values.
	 */
	public static final User getTestInstance()
	{
		User user = new User();
		user.id = "Id";
		user.userName = "UserName";
		user.password = "Password";
		user.whiteList = new String[2];
		user.whiteList[0] = "WhiteList1";
		user.whiteList[1] = "WhiteList2";
		
		user.blackList = new String[2];
		user.blackList[0] = "BlackList1";
		user.blackList[1] = "BlackList2";
		
		user.readOnly = true;
		user.rwSplit = true;
		user.shard = true;
		
		Map<String, String[]> dbPrivileges = new HashMap<String, String[]>();
		String [] value = new String[2];
		value[0] = "val11";
		value[1] = "val12";
	
		dbPrivileges.put("key1", value);
		
		value = new String[2];
		value[0] = "val21";
		value[1] = "val22";
		dbPrivileges.put("key2", value);
		user.dbPrivileges = dbPrivileges;
		
		return user;
	}
	
	/**
	 * Uses String.compareTo on user names, which orders by UTF-16 code units, so "Zed" sorts
	 * before "amy". userName starts as "", so a fresh user compares without error, but a name set
	 * to null throws a NullPointerException here.
	 */
	@Override  
	public int compareTo(User user)
	{
		return userName.compareTo(user.getUserName());
	}
	
	/**
	 * id, userName, authType and dbpmName start as empty strings, while password and dbPrivileges
	 * start null. By default fastjson leaves null fields out of the JSON it writes.
	 */
	@JSONField(name="Id")
	private String id="";
	
	@JSONField(name="UserName")
	private String userName="";
	
	@JSONField(name="AuthType")
	private String authType = "";
	
	@JSONField(name="Password")
	private String password = null;
	
	@JSONField(name="DbpmName")
	private String dbpmName = "";
	
	@JSONField(name="DbPrivilegesMap")
	private Map<String, String[]> dbPrivileges = null;
	
	@JSONField(name="WhiteList")
	private String[] whiteList;
	
	@JSONField(name="BlackList")
	private String[] blackList;
	
	/**
	 * The flags are Boolean objects, so an unset flag is null rather than false and is left out of
	 * the written JSON.
	 */
	@JSONField(name="ReadOnly")
	private Boolean readOnly;
	
	@JSONField(name="RwSplit")
	private Boolean rwSplit;
	
	@JSONField(name="Shard")
	private Boolean shard;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Map<String, String[]> getDbPrivileges() {
		return dbPrivileges;
	}

	public void setDbPrivileges(Map<String, String[]> dbPrivileges) {
		this.dbPrivileges = dbPrivileges;
	}

	public String[] getWhiteList() {
		return whiteList;
	}

	public void setWhiteList(String[] whiteList) {
		this.whiteList = whiteList;
	}

	public String[] getBlackList() {
		return blackList;
	}

	public void setBlackList(String[] blackList) {
		this.blackList = blackList;
	}

	public Boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Boolean getRwSplit() {
		return rwSplit;
	}

	public void setRwSplit(Boolean rwSplit) {
		this.rwSplit = rwSplit;
	}

	public Boolean getShard() {
		return shard;
	}

	public void setShard(Boolean shard) {
		this.shard = shard;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getDbpmName() {
		return dbpmName;
	}

	public void setDbpmName(String dbpmName) {
		this.dbpmName = dbpmName;
	}



}
