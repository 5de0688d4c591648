/*
 * Holds proxy mode flags and a data node name, bound to snake-case JSON keys. It has a value
 * equality that Topology.equals uses and a filled sample that the tests use.
 */
package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class ProxyModeInfo {
	
	/**
	 * Overloads rather than overrides equals, so only calls whose argument is statically a
	 * ProxyModeInfo, as in Topology.equals, reach it. It compares the three flags directly and
	 * datanode null-safely.
	 */
	public boolean equals(ProxyModeInfo proxyModeInfo)
	{
		if (proxyModeInfo == null)
		{
			return false;
		}
		
		if (isShard == proxyModeInfo.isShard()
				&& isRwSplit == proxyModeInfo.isRwSplit()
				&& isOnly == proxyModeInfo.isOnly()
				&& Objects.equals(datanode, proxyModeInfo.getDatanode()))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Sample with every flag true and datanode "datanode", serialized and checked in
	 * ProxyModeInfoTest.fullTest.
	 */
	public static final ProxyModeInfo getTestInstance()
	{
		ProxyModeInfo proxyModeInfo = new ProxyModeInfo();
		proxyModeInfo.datanode  = "datanode";
		proxyModeInfo.isOnly = true;
		proxyModeInfo.isRwSplit = true;
		proxyModeInfo.isShard = true;
		
		return proxyModeInfo;
	}

	@JSONField(name ="is_shard")
	private boolean isShard;

	@JSONField(name ="is_rw_split")
	private boolean isRwSplit;

	@JSONField(name ="is_readonly")
	private boolean isOnly;

	@JSONField(name ="datanode")
	private String datanode;
	
	public boolean isShard() {
		return isShard;
	}

	public void setShard(boolean isShard) {
		this.isShard = isShard;
	}

	public boolean isRwSplit() {
		return isRwSplit;
	}

	public void setRwSplit(boolean isRwSplit) {
		this.isRwSplit = isRwSplit;
	}

	public boolean isOnly() {
		return isOnly;
	}

	public void setOnly(boolean isOnly) {
		this.isOnly = isOnly;
	}

	public String getDatanode() {
		return datanode;
	}

	public void setDatanode(String datanode) {
		this.datanode = datanode;
	}
}
