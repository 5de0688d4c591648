package fenrelor;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * One data node of a group: its status ("normal" when healthy) and its type ("master" or a slave).
 */
public class DatabaseInfo {
	
	/**
	 * Map.equals, as MgmPost uses on its data nodes, calls this one.
	 */
	@Override
	public boolean equals(Object object)
	{
		return object instanceof DatabaseInfo && equals((DatabaseInfo) object);
	}
	
	/**
	 * Both fields are compared null-safely.
	 */
	public boolean equals(DatabaseInfo databaseInfo)
	{
		if (databaseInfo == null)
		{
			return false;
		}
		
		return Objects.equals(status, databaseInfo.getStatus())
				&& Objects.equals(type, databaseInfo.getType());
	}
	
	/**
	 * A normal master, used by MgmPost's and Topology's test instances.
	 */
	public static final DatabaseInfo getTestInstance()
	{
		DatabaseInfo databaseInfo = new DatabaseInfo();
		databaseInfo.status = "normal";
		databaseInfo.type = "master";
		
		return databaseInfo;
	}

	@JSONField(name ="status")
	private String status;

	@JSONField(name ="type")
	private String type;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
