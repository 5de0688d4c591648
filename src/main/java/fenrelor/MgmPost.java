/*
 * Describes a whole deployment request: credential, type and API version strings, proxy groups
 * keyed by string, an array of users and nested maps of data nodes, each field tied to a JSON key
 * by fastjson. equals checks the shapes of the two maps through Topology.differ, then compares
 * proxy groups per key, then sorts and compares users, then compares data-node maps per key, and
 * finally compares the strings. getTestInstance builds a sample with two of each for the
 * round-trip tests.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MgmPost {

    /**
     * Only the keys of this object's proxyGroups and dataNode are visited, and each value is
     * looked up in the other object; the other's maps must hold as many keys, so a key that only
     * the other holds also makes them differ. A null field, as on a new instance, equals only a
     * null field.
     */
    public boolean equals(MgmPost mgmPost){
        if(mgmPost==null) return false;
        if(Topology.differ(proxyGroups, mgmPost.getProxyGroups()) || Topology.differ(dataNode, mgmPost.getDataNode())) return false;
        if(proxyGroups!=null){
            for(String key : proxyGroups.keySet()){
                if(!proxyGroups.get(key).equals(mgmPost.getProxyGroups().get(key))){
                    return false;
                }
            }
        }
        // These locals are the fields themselves, not copies, so the sorts below reorder the users
        // arrays of both objects in place, and getUsers afterwards shows the sorted order.
        User[] users1 = this.users;
        User[] users2 = mgmPost.getUsers();
        // Sorting only when both arrays exist puts them in one order, so [b, a] and [a, b] both
        // become [a, b] and compare equal; Arrays.sort needs the users to be mutually Comparable.
        // When exactly one side is null, Arrays.equals below returns false, and when both are null
        // it returns true.
        if(users1!=null && users2!=null){
            Arrays.sort(users1);
            Arrays.sort(users2);
        }

        if( !Arrays.equals(users1,users2) ) return false;

        // Each value is itself a map, so Map.equals compares its key set and each DatabaseInfo
        // through equals(Object).
        if(dataNode!=null){
            for(String key : dataNode.keySet()){
                if(!dataNode.get(key).equals(mgmPost.getDataNode().get(key))){
                    return false;
                }
            }
        }
        // Every string defaults to "", so two new instances match here; Objects.equals also lets
        // two nulls match after a setter stores null.
        return(
                Objects.equals(dbaasType, mgmPost.getDbaasType()) &&
                Objects.equals(dbRootUser, mgmPost.getDbRootUser()) &&
                Objects.equals(dbRootPassword, mgmPost.getDbRootPassword())&&
                Objects.equals(dbReplicateUser, mgmPost.getDbReplicateUser()) &&
                Objects.equals(dbReplicatePassword, mgmPost.getDbReplicatePassword())&&
                Objects.equals(swarmApiVersion, mgmPost.getSwarmApiVersion())
                );
    }

    /**
     * The two users, the two proxy groups and the four DatabaseInfo values each come from a
     * factory call of their own, and the two inner data-node maps are built separately, so they
     * are distinct objects with equal contents.
     */
    public static final MgmPost getTestInstance(){
        MgmPost mgmPost = new MgmPost();

        Map<String, ProxyInfo> proxyGroups = new HashMap<String, ProxyInfo>();
        proxyGroups.put("key1",ProxyInfo.getTestInstance());
        proxyGroups.put("key2", ProxyInfo.getTestInstance());
        mgmPost.proxyGroups = proxyGroups;

        User[] users =  { User.getTestInstance(),User.getTestInstance() };
        mgmPost.users = users;

        Map<String, Map<String, DatabaseInfo> > dataNodeMap = new HashMap<String, Map<String, DatabaseInfo> >();
        Map<String , DatabaseInfo> dataNodes = new HashMap<String , DatabaseInfo>();
        dataNodes.put("key1",DatabaseInfo.getTestInstance());
        dataNodes.put("key2",DatabaseInfo.getTestInstance());
        dataNodeMap.put("key1",dataNodes);

        Map<String , DatabaseInfo> dataNodes2 = new HashMap<String , DatabaseInfo>();
        dataNodes2.put("key1",DatabaseInfo.getTestInstance());
        dataNodes2.put("key2",DatabaseInfo.getTestInstance());
        dataNodeMap.put("key2",dataNodes2);
        mgmPost.dataNode = dataNodeMap;

        mgmPost.dbaasType = "dbaas-type";
        mgmPost.dbRootUser = "db-root-user";
        mgmPost.dbRootPassword = "db-root-password";
        mgmPost.dbReplicateUser = "db-replicate-user";
        mgmPost.dbReplicatePassword = "db-replicate-password";
        mgmPost.swarmApiVersion = "swarm-api-version";

        return mgmPost;
    }

    /**
     * Each key is taken verbatim, hyphenated here and underscored for proxy_groups, so the JSON
     * files must use exactly these spellings.
     */
    @JSONField(name="dbaas-type")
    private String dbaasType="";

    @JSONField(name="db-root-user")
    private String dbRootUser="";

    @JSONField(name="db-root-password")
    private String dbRootPassword="";

    @JSONField(name="db-replicate-user")
    private String dbReplicateUser="";

    @JSONField(name="db-replicate-password")
    private String dbReplicatePassword="";

    @JSONField(name="swarm-api-version")
    private String swarmApiVersion="";

    /**
     * The maps and the users array start null while the strings start empty, so a new instance
     * serializes differently from one holding empty collections.
     */
    @JSONField(name="proxy_groups")
    private Map<String, ProxyInfo> proxyGroups;

    @JSONField(name="users")
    private User[]  users;

    @JSONField(name="data-node")
    private Map<String, Map<String, DatabaseInfo> > dataNode;

    public String getDbaasType() {
        return dbaasType;
    }

    public void setDbaasType(String dbaasType) {
        this.dbaasType = dbaasType;
    }

    public String getDbRootUser() {
        return dbRootUser;
    }

    public void setDbRootUser(String dbRootUser) {
        this.dbRootUser = dbRootUser;
    }

    public String getDbRootPassword() {
        return dbRootPassword;
    }

    public void setDbRootPassword(String dbRootPassword) {
        this.dbRootPassword = dbRootPassword;
    }

    public String getDbReplicateUser() {
        return dbReplicateUser;
    }

    public void setDbReplicateUser(String dbReplicateUser) {
        this.dbReplicateUser = dbReplicateUser;
    }

    public String getDbReplicatePassword() {
        return dbReplicatePassword;
    }

    public void setDbReplicatePassword(String dbReplicatePassword) {
        this.dbReplicatePassword = dbReplicatePassword;
    }

    public String getSwarmApiVersion() {
        return swarmApiVersion;
    }

    public void setSwarmApiVersion(String swarmApiVersion) {
        this.swarmApiVersion = swarmApiVersion;
    }

    public Map<String, ProxyInfo> getProxyGroups() {
        return proxyGroups;
    }

    public void setProxyGroups(Map<String, ProxyInfo> proxyGroups) {
        this.proxyGroups = proxyGroups;
    }

    public User[] getUsers() {
        return users;
    }

    public void setUsers(User[] users) {
        this.users = users;
    }

    public Map<String, Map<String, DatabaseInfo>> getDataNode() {
        return dataNode;
    }

    public void setDataNode(Map<String, Map<String, DatabaseInfo>> dataNode) {
        this.dataNode = dataNode;
    }
}
