/*
 * Maps user keys to per-user database settings and to proxy-side string mappings, both mapped to
 * JSON by fastjson. equals walks each map from both sides, so an extra key on either object makes
 * them differ. getTestInstance builds a two-entry sample of each map for the round-trip tests.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

public class DatabaseAuth {
    public boolean equals(DatabaseAuth databaseAuth){
        if(databaseAuth==null) return false;

        // A null map, as on a new instance, equals only a null map.
        if((databaseUsers==null) != (databaseAuth.getDatabaseUsers()==null)) return false;
        if((proxyDatabaseUserMap==null) != (databaseAuth.getProxyDatabaseUserMap()==null)) return false;

        // Checks every key of this map against the other's value, then every key of the other's
        // map against this one; a key held by only one side makes get return null, and
        // equals(null) is false. Example: this has key1 and key2 and the other also has key3, so
        // the first loop passes and the second fails on key3.
        if(databaseUsers!=null){
            for(String userKey : databaseUsers.keySet() ){
                if(!databaseUsers.get(userKey).equals(databaseAuth.getDatabaseUsers().get(userKey))){
                    return false;
                }
            }
            for(String userKey : databaseAuth.getDatabaseUsers().keySet() ){
                if(!databaseAuth.getDatabaseUsers().get(userKey).equals(databaseUsers.get(userKey))){
                    return false;
                }
            }
        }

        // The same two-way check for the string mapping, using String.equals on the values.
        if(proxyDatabaseUserMap!=null){
            for(String userKey : proxyDatabaseUserMap.keySet() ){
                if(!proxyDatabaseUserMap.get(userKey).equals(databaseAuth.getProxyDatabaseUserMap().get(userKey))){
                    return false;
                }
            }
            for(String userKey : databaseAuth.getProxyDatabaseUserMap().keySet() ){
                if(!databaseAuth.getProxyDatabaseUserMap().get(userKey).equals(proxyDatabaseUserMap.get(userKey))){
                    return false;
                }
            }
        }

        return true;
    }

    public static final DatabaseAuth getTestInstance(){
        DatabaseAuth databaseAuth = new DatabaseAuth();

        Map<String, DatabaseAuthInfo> databaseUsers = new HashMap<String,DatabaseAuthInfo>();
        databaseUsers.put("key1",DatabaseAuthInfo.getTestInstance());
        databaseUsers.put("key2",DatabaseAuthInfo.getTestInstance());
        databaseAuth.databaseUsers = databaseUsers;

        Map<String, String> proxyDatabaseUserMap = new HashMap<String,String>();
        proxyDatabaseUserMap.put("key1","value1");
        proxyDatabaseUserMap.put("key2","value2");
        databaseAuth.proxyDatabaseUserMap = proxyDatabaseUserMap;

        return databaseAuth;
    }

    /**
     * Starts null, not empty, and that is what the minimal round-trip test serializes for a new
     * instance.
     */
    @JSONField(name="database_users")
    private Map<String,DatabaseAuthInfo> databaseUsers = null;

    @JSONField(name="proxy_database_user_map")
    private Map<String, String> proxyDatabaseUserMap = null;

    public Map<String, DatabaseAuthInfo> getDatabaseUsers() {
        return databaseUsers;
    }

    public void setDatabaseUsers(Map<String, DatabaseAuthInfo> databaseUsers) {
        this.databaseUsers = databaseUsers;
    }

    public Map<String, String> getProxyDatabaseUserMap() {
        return proxyDatabaseUserMap;
    }

    public void setProxyDatabaseUserMap(Map<String, String> proxyDatabaseUserMap) {
        this.proxyDatabaseUserMap = proxyDatabaseUserMap;
    }
}
