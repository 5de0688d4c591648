/*
 * Tests that User survives a fastjson round trip and that its equals method tells users apart.
 * Each round-trip test serializes a User and compares the result with the first line of a fixture
 * file under Const.JSON_PATH. That fixture line is first parsed into a User and serialized again,
 * so field order and spacing in the file do not affect the comparison.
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

public class UserTest {

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void fullTest() {
        // The sample built here must hold the same values as User_Full.json, or the strings
        // differ.
        User obj = User.getTestInstance();
        File f     = new File(Const.JSON_PATH+"User_Full.json");
        BufferedReader reader = null;
        String target  = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            // Only the first line is read, so each fixture must keep its whole JSON object on one
            // line.
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, User.class));
            reader.close();
        } catch (IOException e) {
            // A read failure is only printed and leaves compare null, so the assertion below
            // reports it as a mismatch.
            e.printStackTrace();
        } finally {
            // The finally block closes the reader when an exception skipped the close in the try
            // block; closing a BufferedReader twice has no further effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ;
                }
            }
        }
        Assert.assertEquals("failure - strings are not equal", target, compare);
    }
    
    @Test
    public void minTest() {
        // A freshly constructed User, with no fields set, is the expected content of
        // User_Min.json.
        User obj = new User();
        File f     = new File(Const.JSON_PATH+"User_Min.json");
        BufferedReader reader = null;
        String target  = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, User.class));
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ;
                }
            }
        }
        Assert.assertEquals("failure - strings are not equal", target, compare);
    }

    /**
     * New users, whose lists and privilege map are null, are equal to each other and not to a
     * sample, and a sample with one more privilege key is not equal to a sample on either side.
     */
    @Test
    public void equalsTest() {
        Assert.assertTrue(new User().equals(new User()));
        User extraPrivilege = User.getTestInstance();
        // The key is added through the getter, so this relies on getDbPrivileges returning the map
        // held by the sample rather than a copy.
        extraPrivilege.getDbPrivileges().put("key3", new String[]{"val31"});
        for (User other : new User[]{new User(), extraPrivilege}) {
            Assert.assertFalse(User.getTestInstance().equals(other));
            Assert.assertFalse(other.equals(User.getTestInstance()));
        }
    }

}
