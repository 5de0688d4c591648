/*
 * Checks that AuthInfo survives a JSON round trip. Each test serializes an in-code instance, reads
 * the first line of a stored file, parses it into an AuthInfo and serializes that again, then
 * compares the two strings. Because both strings come from the same serializer on the same class,
 * the key order and spacing in the file do not matter, but the whole object must sit on the file's
 * first line.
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

public class AuthInfoTest {

    @Before
    public void setUp() throws Exception {
    }


    @Test
    public void fullTest() {
        AuthInfo obj = AuthInfo.getTestInstance();
        // A relative File resolves against the working directory, so the tests must run from the
        // project root.
        File f = new File(Const.JSON_PATH+"AuthInfo_Full.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, AuthInfo.class));
            reader.close();

        } catch (IOException e) {
            // A missing or unreadable file leaves compare null, so the assertion below fails
            // rather than the test erroring.
            e.printStackTrace();
        }finally{
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        Assert.assertEquals("failure - strings are not equal", target, compare);

    }

    @Test
    public void minTest() {
        AuthInfo obj = new AuthInfo();
        File f = new File(Const.JSON_PATH+"AuthInfo_Min.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, AuthInfo.class));
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        Assert.assertEquals("failure - strings are not equal", target, compare);

    }
}
