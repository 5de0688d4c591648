/*
 * Round-trips DatabaseAuth through JSON against stored full and minimal files, and checks the
 * two-way map comparison in equals. The round-trip tests compare re-serialized strings, so only
 * the parsed contents of each file's first line matter. The equals tests cover extra keys on
 * either side and null maps.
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

public class DatabaseAuthTest {

    @Before
    public void setUp() throws Exception {
    }


    @Test
    public void fullTest() {
        DatabaseAuth obj = DatabaseAuth.getTestInstance();
        File f = new File(Const.JSON_PATH+"DatabaseAuth_Full.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            // Parsing and then serializing again gives the file's content the same key order and
            // spacing as target.
            compare = JSON.toJSONString(JSON.parseObject(compare, DatabaseAuth.class));
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // Closes again for the path where an exception skipped the close above; closing a
            // closed reader has no effect.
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
        DatabaseAuth obj = new DatabaseAuth();
        File f = new File(Const.JSON_PATH+"DatabaseAuth_Min.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, DatabaseAuth.class));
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

    /**
     * A sample with an extra key in either map is not equal to a sample, whichever side holds it.
     */
    @Test
    public void equalsExtraKeyTest() {
        DatabaseAuth extraUser = DatabaseAuth.getTestInstance();
        // key3 is only in this copy, so sample.equals(extraUser) fails in the second loop over the
        // argument's keys, and extraUser.equals(sample) fails in the first.
        extraUser.getDatabaseUsers().put("key3", DatabaseAuthInfo.getTestInstance());
        DatabaseAuth extraMapping = DatabaseAuth.getTestInstance();
        // Likewise for the string mapping, which the second pair of loops checks.
        extraMapping.getProxyDatabaseUserMap().put("key3", "value3");
        for (DatabaseAuth extra : new DatabaseAuth[]{extraUser, extraMapping}) {
            Assert.assertFalse(DatabaseAuth.getTestInstance().equals(extra));
            Assert.assertFalse(extra.equals(DatabaseAuth.getTestInstance()));
        }
    }

    /**
     * New instances, whose maps are null, are equal to each other and not to a sample.
     */
    @Test
    public void equalsNullMapsTest() {
        // Both maps are null on both sides, so the null checks pass, every loop is skipped and
        // equals returns true.
        Assert.assertTrue(new DatabaseAuth().equals(new DatabaseAuth()));
        // One side's maps are null and the other's are not, so the first null check returns false
        // in either direction.
        Assert.assertFalse(new DatabaseAuth().equals(DatabaseAuth.getTestInstance()));
        Assert.assertFalse(DatabaseAuth.getTestInstance().equals(new DatabaseAuth()));
    }

}
