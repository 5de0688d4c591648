/*
 * Holds a proxy's supervise int and shard file path alongside a nested AuthInfo, mapped to JSON by
 * fastjson; equals compares the int, then the string, then the nested settings through
 * AuthInfo.equals.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class ProxyAuthInfo {
    public boolean equals(ProxyAuthInfo proxyAuthInfo){
        if(proxyAuthInfo==null) return false;

        return(
                supervise==proxyAuthInfo.getSupervise() &&
                Objects.equals(sharedFile, proxyAuthInfo.getSharedFile()) &&
                authInfo.equals(proxyAuthInfo.getAuthInfo())
                );
    }

    /**
     * Fills only the nested AuthInfo; supervise stays 0 and sharedFile stays "".
     */
    public static final ProxyAuthInfo getTestInstance(){
        ProxyAuthInfo proxyAuthInfo = new ProxyAuthInfo();
        proxyAuthInfo.authInfo = AuthInfo.getTestInstance();
        return proxyAuthInfo;
    }

    @JSONField(name="supervise")
    private int supervise=0;

    /**
     * Written under the key shard_file, not under the field's name.
     */
    @JSONField(name="shard_file")
    private String sharedFile="";

    private AuthInfo authInfo = new AuthInfo();

    public int getSupervise() {
        return supervise;
    }

    public void setSupervise(int supervise) {
        this.supervise = supervise;
    }

    public String getSharedFile() {
        return sharedFile;
    }

    public void setSharedFile(String sharedFile) {
        this.sharedFile = sharedFile;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }


}
