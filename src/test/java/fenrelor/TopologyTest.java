/*
 * Round-trip tests compare the fastjson output of an instance with the fastjson output of the
 * parsed first line of Topology_Full.json or Topology_Min.json. A default Topology has only its
 * empty normal-count map set. equalsTest changes one part of a fresh sample at a time and checks
 * that each change is seen from both sides.
 */
package fenrelor;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TopologyTest {

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void fullTest() {
		
		Topology obj = Topology.getTestInstance();
		
		File f = new File(Const.JSON_PATH+"Topology_Full.json");
		BufferedReader reader = null;
		
		String target = JSON.toJSONString(obj);
		String compare = null;
		
		try {
			reader = new BufferedReader(new FileReader(f));
			compare = reader.readLine();
			
			compare = JSON.toJSONString(JSON.parseObject(compare, Topology.class));
			
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
	        if(reader != null){
	            try {
	            	reader.close();
	            } catch (IOException e) { }
	        }
		}
		
		Assert.assertEquals("failure - strings are not equal", target, compare);
	}
	
	@Test
	public void minTest() {
		
		Topology obj = new Topology();
		
		File f = new File(Const.JSON_PATH+"Topology_Min.json");
		BufferedReader reader = null;
		
		String target = JSON.toJSONString(obj);
		String compare = null;
		
		try {
			reader = new BufferedReader(new FileReader(f));
			compare = reader.readLine();
			
			compare = JSON.toJSONString(JSON.parseObject(compare, Topology.class));
			
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
	        if(reader != null){
	            try {
	            	reader.close();
	            } catch (IOException e) { }
	        }
		}
		
		Assert.assertEquals("failure - strings are not equal", target, compare);
	}
	
	/**
	 * A sample without proxy users, or with one more proxy group or data node, is not equal to a
	 * sample, whichever side it is on.
	 */
	@Test
	public void equalsTest() {
		// The two samples share no objects, so this passes only through value comparison.
		Assert.assertTrue(Topology.getTestInstance().equals(Topology.getTestInstance()));
		Topology noUsers = Topology.getTestInstance();
		// differ sees a null map against a filled one.
		noUsers.setProxyUsers(null);
		Topology extraGroup = Topology.getTestInstance();
		// Three groups against two fail at differ before any key is looked up.
		extraGroup.getProxyGroups().put("key3", ProxyInfo.getTestInstance());
		Topology extraNode = Topology.getTestInstance();
		// Both topologies still have one group, so the top-level count passes and the per-group
		// differ catches three nodes against two.
		extraNode.getDataNodeGroup().get("default").put("key3", DatabaseInfo.getTestInstance());
		for (Topology other : new Topology[]{noUsers, extraGroup, extraNode}) {
			Assert.assertFalse(Topology.getTestInstance().equals(other));
			// Both directions are checked because the key walks visit only the receiver's keys.
			Assert.assertFalse(other.equals(Topology.getTestInstance()));
		}
	}
}
