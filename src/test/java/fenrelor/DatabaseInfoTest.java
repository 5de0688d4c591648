/*
 * Round-trips DatabaseInfo through JSON. Each test serializes an in-code instance, parses the
 * first line of a stored file into a DatabaseInfo, serializes it again and asserts that the two
 * strings are equal. fullTest uses the class's sample and minTest uses a new instance.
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

public class DatabaseInfoTest {

    @Before
    public void setUp() throws Exception {
    }


    @Test
    public void fullTest() {
        DatabaseInfo obj = DatabaseInfo.getTestInstance();
        // Resolved against the working directory, so the test must run from the project root where
        // src/main/java/json/ lies.
        File f = new File(Const.JSON_PATH+"DatabaseInfo_Full.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, DatabaseInfo.class));
            reader.close();

        } catch (IOException e) {
            // A failed read only prints the trace; compare stays null and the assertion then
            // fails.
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
        DatabaseInfo obj = new DatabaseInfo();
        File f = new File(Const.JSON_PATH+"DatabaseInfo_Min.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, DatabaseInfo.class));
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // The close here covers a read that threw before the close inside try; a second close
            // has no effect.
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
