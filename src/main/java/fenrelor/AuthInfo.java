/*
 * Holds one account's authentication settings as a fastjson-mapped bean: each field is written
 * under the key named in its @JSONField, getters and setters expose it, and equals compares every
 * field including the nested proxy mode. getTestInstance builds a fixed sample that the JSON
 * round-trip test serializes and compares against a stored file, and that the other settings beans
 * embed through their own samples.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.Objects;

public class AuthInfo {
    @JSONField(name="max")
    private int max;
    @JSONField(name="min")
    private int min;
    @JSONField(name="auth_plugin")
    private String authPlugin;
    @JSONField(name="password")
    private String password;
    @JSONField(name="hash_pwd")
    private String hashPwd;
    @JSONField(name="dbpm_name")
    private String dbpmName;
    @JSONField(name="white_list")
    private String[] whiteList;
    @JSONField(name="black_list")
    private String[] blackList;

    /**
     * Takes an AuthInfo rather than Object, so it is chosen only where the argument's static type
     * is AuthInfo; strings go through Objects.equals, so two nulls match, and the arrays through
     * Arrays.equals, which needs the same elements in the same order, so {"a","b"} and {"b","a"}
     * differ.
     */
    public boolean equals(AuthInfo authInfo) {
        if(authInfo==null) return false;

        return(
                Objects.equals(password, authInfo.getPassword()) &&
                Objects.equals(hashPwd, authInfo.getHashPwd()) &&
                max == authInfo.getMax() &&
                Objects.equals(authPlugin, authInfo.getAuthPlugin()) &&
                min == authInfo.getMin() &&
                Objects.equals(dbpmName, authInfo.getDbpmName()) &&
                Arrays.equals(whiteList, authInfo.getWhiteList()) &&
                Arrays.equals(blackList, authInfo.getBlackList()) &&
                proxyMode.equals(authInfo.getProxyMode())
        );

    }

    /**
     * Sets every field except authPlugin and hashPwd, which stay null; two samples still compare
     * equal on them because Objects.equals treats two nulls as equal.
     */
    public static final AuthInfo getTestInstance(){
        AuthInfo authInfo = new AuthInfo();
        authInfo.max = 9;
        authInfo.min = 1;
        authInfo.password = "password";
        authInfo.dbpmName = "dbpm_name";
        authInfo.blackList = new String[]{"black_list1","black_list2"};
        authInfo.whiteList = new String[]{"white_list1","white_list2"};
        authInfo.proxyMode = ProxyModeInfo.getTestInstance();
        return authInfo;
    }
    /**
     * Starts as a new ProxyModeInfo rather than null, so even a new instance carries a proxy mode
     * when serialized and when equals calls into it.
     */
    @JSONField(name="proxy_mode")
    private ProxyModeInfo proxyMode = new ProxyModeInfo();

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getAuthPlugin() {
        return authPlugin;
    }

    public void setAuthPlugin(String authPlugin) {
        this.authPlugin = authPlugin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHashPwd() {
        return hashPwd;
    }

    public void setHashPwd(String hashPwd) {
        this.hashPwd = hashPwd;
    }

    public String getDbpmName() {
        return dbpmName;
    }

    public void setDbpmName(String dbpmName) {
        this.dbpmName = dbpmName;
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

    public ProxyModeInfo getProxyMode() {
        return proxyMode;
    }

    public void setProxyMode(ProxyModeInfo proxyMode) {
        this.proxyMode = proxyMode;
    }
}
