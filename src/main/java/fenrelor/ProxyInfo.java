/*
 * Holds a proxy's status for JSON under the key "status", with a null-safe comparison and a normal
 * test instance.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * One proxy of the cluster and its status ("normal" when healthy).
 */
public class ProxyInfo {
	
	/**
	 * Takes a ProxyInfo, not Object, and a null argument gives false.
	 */
	public boolean equals(ProxyInfo proxyInfo)
	{
		if (proxyInfo == null)
		{
			return false;
		}
		
		return Objects.equals(status, proxyInfo.getStatus());
	}
	
	public static final ProxyInfo getTestInstance()
	{
		ProxyInfo proxyInfo = new ProxyInfo();
		proxyInfo.status = "normal";
		
		return proxyInfo;
	}

	@JSONField(name ="status")
	private String status;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
