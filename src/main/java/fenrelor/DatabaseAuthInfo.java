/*
 * Holds one database user's idle timeouts and prepared size together with a nested AuthInfo,
 * mapped to JSON by fastjson. equals compares the four ints directly and hands the nested settings
 * to AuthInfo.equals. getTestInstance fills only the nested AuthInfo and leaves the ints at 0.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

public class DatabaseAuthInfo {
    public boolean equals(DatabaseAuthInfo databaseAuthInfo){
        if(databaseAuthInfo==null) return false;

        return (
                idleFreeTimeout == databaseAuthInfo.getIdleFreeTimeout() &&
                idleExchangeTimeout == databaseAuthInfo.getIdleExchangeTimeout() &&
                idelCheckTimeout == databaseAuthInfo.getIdelCheckTimeout() &&
                preparedSize == databaseAuthInfo.getPreparedSize() &&
                authInfo.equals(databaseAuthInfo.getAuthInfo())
        );
    }

    public static final DatabaseAuthInfo getTestInstance(){
        DatabaseAuthInfo databaseAuthInfo = new DatabaseAuthInfo();
        databaseAuthInfo.authInfo = AuthInfo.getTestInstance();
        return databaseAuthInfo;
    }

    @JSONField(name="idle_free_timeout")
    private int idleFreeTimeout = 0;

    @JSONField(name="idle_exchange_timeout")
    private int idleExchangeTimeout=0;

    /**
     * Written under the key idle_check_timeout even though the field and its accessors are spelled
     * idel.
     */
    @JSONField(name="idle_check_timeout")
    private int idelCheckTimeout = 0;

    @JSONField(name="prepared_size")
    private int preparedSize = 0;

    private AuthInfo authInfo = new AuthInfo();

    public int getIdleFreeTimeout() {
        return idleFreeTimeout;
    }

    public void setIdleFreeTimeout(int idleFreeTimeout) {
        this.idleFreeTimeout = idleFreeTimeout;
    }

    public int getIdleExchangeTimeout() {
        return idleExchangeTimeout;
    }

    public void setIdleExchangeTimeout(int idleExchangeTimeout) {
        this.idleExchangeTimeout = idleExchangeTimeout;
    }

    public int getIdelCheckTimeout() {
        return idelCheckTimeout;
    }

    public void setIdelCheckTimeout(int idelCheckTimeout) {
        this.idelCheckTimeout = idelCheckTimeout;
    }

    public int getPreparedSize() {
        return preparedSize;
    }

    public void setPreparedSize(int preparedSize) {
        this.preparedSize = preparedSize;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}
