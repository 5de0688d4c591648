/*
 * Round-trips MgmPost through JSON against stored full and minimal files, then checks equals. Two
 * samples must match, and a changed user password must break the match. Null fields, an extra
 * proxy group or an extra data node must break it from either side.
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

public class MgmPostTest {

    @Before
    public void setUp() throws Exception {
    }


    @Test
    public void fullTest() {
        MgmPost obj = MgmPost.getTestInstance();
        File f = new File(Const.JSON_PATH+"MgmPost_Full.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            // Parsing and then re-serializing takes the formatting and key order of the file out
            // of the comparison.
            compare = JSON.toJSONString(JSON.parseObject(compare, MgmPost.class));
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

    @Test
    public void minTest() {
        MgmPost obj = new MgmPost();
        File f = new File(Const.JSON_PATH+"MgmPost_Min.json");
        BufferedReader reader = null;

        String target = JSON.toJSONString(obj);
        String compare = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            compare = reader.readLine();
            compare = JSON.toJSONString(JSON.parseObject(compare, MgmPost.class));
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
     * Two separate samples are equal, and a user's changed password makes them differ.
     */
    @Test
    public void equalsTest() {
        MgmPost other = MgmPost.getTestInstance();
        // This call sorts the users array of other in place, so index 1 below refers to the sorted
        // order; both users come from the same factory, so either one would do.
        Assert.assertTrue(MgmPost.getTestInstance().equals(other));
        // The test asserts that changing one user's password alone makes equals return false.
        other.getUsers()[1].setPassword("other");
        Assert.assertFalse(MgmPost.getTestInstance().equals(other));
    }

    /**
     * New instances, whose maps and users are null, are equal to each other and not to a sample,
     * and a sample with one more proxy group or data node is not equal to a sample on either side.
     */
    @Test
    public void equalsNullAndExtraKeyTest() {
        // Maps and users are null on both sides: Topology.differ passes, the loops are skipped,
        // Arrays.equals of two nulls is true and the empty strings match.
        Assert.assertTrue(new MgmPost().equals(new MgmPost()));
        MgmPost extraGroup = MgmPost.getTestInstance();
        extraGroup.getProxyGroups().put("key3", ProxyInfo.getTestInstance());
        MgmPost extraNode = MgmPost.getTestInstance();
        // key3 reuses the inner map of key1, so the contents are equal, but the outer map now has
        // three keys against the sample's two.
        extraNode.getDataNode().put("key3", extraNode.getDataNode().get("key1"));
        // Each case is checked with the sample as receiver and as argument, since equals walks
        // only the receiver's keys.
        for (MgmPost other : new MgmPost[]{new MgmPost(), extraGroup, extraNode}) {
            Assert.assertFalse(MgmPost.getTestInstance().equals(other));
            Assert.assertFalse(other.equals(MgmPost.getTestInstance()));
        }
    }

}
