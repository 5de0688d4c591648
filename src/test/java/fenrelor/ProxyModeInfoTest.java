/*
 * Round-trip tests for ProxyModeInfo's snake-case JSON binding. The filled sample is checked
 * against ProxyModeInfo_Full.json, and a default instance against ProxyModeInfo_Min.json. In both
 * tests the file's first line is parsed and serialized again before comparing, so only field
 * values must agree, not formatting.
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

public class ProxyModeInfoTest {

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void fullTest() {
		
		ProxyModeInfo obj = ProxyModeInfo.getTestInstance();
		
		File f = new File(Const.JSON_PATH+"ProxyModeInfo_Full.json");
		BufferedReader reader = null;
		
		String target = JSON.toJSONString(obj);
		String compare = null;
		
		try {
			reader = new BufferedReader(new FileReader(f));
			compare = reader.readLine();
			
			compare = JSON.toJSONString(JSON.parseObject(compare, ProxyModeInfo.class));
			
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
	        // This close also runs when parsing throws, and closing the reader again after the
	        // close above has no effect.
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
		
		// The primitive flags default to false and are written out, while the null datanode is
		// left out under fastjson's defaults.
		ProxyModeInfo obj = new ProxyModeInfo();
		
		File f = new File(Const.JSON_PATH+"ProxyModeInfo_Min.json");
		BufferedReader reader = null;
		
		String target = JSON.toJSONString(obj);
		String compare = null;
		
		try {
			reader = new BufferedReader(new FileReader(f));
			compare = reader.readLine();
			
			compare = JSON.toJSONString(JSON.parseObject(compare, ProxyModeInfo.class));
			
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
}
