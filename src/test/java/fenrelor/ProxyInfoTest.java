/*
 * Checks ProxyInfo's JSON binding against files under Const.JSON_PATH. Each test serializes an
 * instance, parses the file's first line back into ProxyInfo, serializes that and requires the two
 * strings to match. Because the file content is serialized again, its key order and spacing do not
 * matter.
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

public class ProxyInfoTest {
	
	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void fullTest() {
		
		ProxyInfo obj = ProxyInfo.getTestInstance();
		
		File f = new File(Const.JSON_PATH+"ProxyInfo_Full.json");
		BufferedReader reader = null;
		
		String target = JSON.toJSONString(obj);
		String compare = null;
		
		try {
			reader = new BufferedReader(new FileReader(f));
			// Only the first line is read, so each file must hold its JSON on one line.
			compare = reader.readLine();
			
			compare = JSON.toJSONString(JSON.parseObject(compare, ProxyInfo.class));
			
			reader.close();
		} catch (IOException e) {
			// A missing file is printed here and leaves compare null, so the assertion below fails
			// rather than the test ending in an exception.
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
		
		ProxyInfo obj = new ProxyInfo();
		
		File f = new File(Const.JSON_PATH+"ProxyInfo_Min.json");
		BufferedReader reader = null;
		
		String target = JSON.toJSONString(obj);
		String compare = null;
		
		try {
			reader = new BufferedReader(new FileReader(f));
			compare = reader.readLine();
			
			compare = JSON.toJSONString(JSON.parseObject(compare, ProxyInfo.class));
			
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
