/*
 * Tests the Fenrelor client against an in-process HTTP server that is started fresh for each test.
 * The server's handler records the method, path and body of the latest request in fields. It
 * replies with whatever status, body and delay the test has set. Each test sets those fields,
 * makes a call, and then inspects both the Resp and the recorded request. check covers the plain
 * request mapping, while the service-status tests feed serialized topologies back as the reply
 * body.
 */
package fenrelor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.config.RequestConfig;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs each call against an in-process server on 127.0.0.1 that records the request it gets and
 * answers with the status and body that the test sets.
 */
public class FenrelorTest {

    /**
     * Lets check take any Fenrelor call as a lambda, including calls that throw checked
     * exceptions.
     */
    private interface Call {
        Resp run() throws Exception;
    }

    private HttpServer server;
    private String url;
    /**
     * Method, path and body of the latest request, overwritten by each request the handler gets.
     */
    private String method;
    private String path;
    private String body;
    /**
     * Reply settings a test may change before its call; by default the server answers 200 "reply"
     * at once.
     */
    private int replyStatus = 200;
    private String replyBody = "reply";
    private long replyDelay = 0;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            // The body is read in full before replying, so the tests can parse it after the call
            // returns.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                // Delaying the reply past the client's socket timeout is what makes the read fail
                // in requestConfigTimeoutTest.
                Thread.sleep(replyDelay);
            } catch (InterruptedException e) {
            }
            byte[] reply = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyStatus, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // requestConfig is static, so it is reset here to keep one test's timeout from reaching
        // the next test.
        Fenrelor.requestConfig = null;
        server.stop(0);
    }

    /**
     * Runs the call and checks the request's method and path, and that the reply comes back in the
     * Resp.
     */
    private void check(String expectedMethod, String expectedPath, Call call) throws Exception {
        // Using 201 instead of the default 200 shows that the Resp carries the server's status
        // through.
        replyStatus = 201;
        Resp resp = call.run();
        Assert.assertEquals(expectedMethod, method);
        Assert.assertEquals(expectedPath, path);
        Assert.assertEquals(201, resp.status);
        Assert.assertEquals("reply", resp.content);
    }

    @Test
    public void getsTest() throws Exception {
        check("GET", "/user/u1", () -> Fenrelor.GetUser(url, "u1"));
        check("GET", "/proxy/p1", () -> Fenrelor.GetProxy(url, "p1"));
        check("GET", "/proxys", () -> Fenrelor.GetProxys(url));
        check("GET", "/topology", () -> Fenrelor.GetTopology(url));
    }

    @Test
    public void postsWithoutBodyTest() throws Exception {
        check("POST", "/ping", () -> Fenrelor.Ping(url));
        check("POST", "/lock", () -> Fenrelor.Lock(url));
        check("POST", "/unlock", () -> Fenrelor.UnLock(url));
        check("POST", "/proxy/p1", () -> Fenrelor.SetProxy(url, "p1"));
        check("POST", "/isolate/db1", () -> Fenrelor.Isolate(url, "db1"));
        check("POST", "/recover/db1", () -> Fenrelor.Recover(url, "db1"));
        // body holds only the last request's body, so this checks the Recover call.
        Assert.assertEquals("", body);
    }

    @Test
    public void postsWithBodyTest() throws Exception {
        check("POST", "/proxys", () -> Fenrelor.SetProxys(url, new String[]{"p1", "p2"}));
        Assert.assertArrayEquals(new String[]{"p1", "p2"}, JSON.parseObject(body, String[].class));

        check("POST", "/init", () -> Fenrelor.InitSm(url, MgmPost.getTestInstance()));
        Assert.assertTrue(MgmPost.getTestInstance().equals(JSON.parseObject(body, MgmPost.class)));

        User user = User.getTestInstance();
        check("POST", "/addUser", () -> Fenrelor.AddUser(url, user));
        Assert.assertTrue(user.equals(JSON.parseObject(body, User.class)));
        check("POST", "/uptUser", () -> Fenrelor.UpdateUser(url, user));
        Assert.assertTrue(user.equals(JSON.parseObject(body, User.class)));
        check("POST", "/delUser", () -> Fenrelor.DeleteUser(url, user));
        Assert.assertTrue(user.equals(JSON.parseObject(body, User.class)));

        Map<String, Map<String, DatabaseInfo>> group = new HashMap<String, Map<String, DatabaseInfo>>();
        group.put("g1", Map.of("db1", DatabaseInfo.getTestInstance()));
        check("POST", "/addDb", () -> Fenrelor.AddDb(url, group));
        // Map equality here relies on DatabaseInfo.equals(Object) for the nested nodes.
        Assert.assertEquals(group,
                JSON.parseObject(body, new TypeReference<Map<String, Map<String, DatabaseInfo>>>() {}));
    }

    /**
     * A topology whose "default" group holds one node for each status and type pair given.
     */
    private static String topology(String... statusAndType) {
        Map<String, DatabaseInfo> nodes = new HashMap<String, DatabaseInfo>();
        // Arguments come in pairs, so ("normal", "master", "normal", "slave") makes node0 a normal
        // master and node2 a normal slave; an odd count throws.
        for (int i = 0; i < statusAndType.length; i += 2) {
            DatabaseInfo node = new DatabaseInfo();
            node.setStatus(statusAndType[i]);
            node.setType(statusAndType[i + 1]);
            nodes.put("node" + i, node);
        }
        Topology topology = new Topology();
        topology.setDataNodeGroup(Map.of("default", nodes));
        // The serialized topology becomes the server's reply body.
        return JSON.toJSONString(topology);
    }

    private void assertServiceStatus(String expected, String topology) throws Exception {
        replyBody = topology;
        Resp resp = Fenrelor.GetServiceStatus(url);
        Assert.assertEquals("/topology", path);
        Assert.assertEquals(200, resp.status);
        Assert.assertEquals(expected, resp.content);
    }

    @Test
    public void serviceStatusTest() throws Exception {
        // These cases show the mapping: all nodes normal gives OK, an abnormal slave gives
        // Warning, and an abnormal master gives Error.
        assertServiceStatus("OK", topology("normal", "master", "normal", "slave"));
        assertServiceStatus("Warning", topology("normal", "master", "isolate", "slave"));
        assertServiceStatus("Error", topology("isolate", "master", "normal", "slave"));
        // Abnormal slaves on both sides of the master in the map's order must not hide the error.
        assertServiceStatus("Error", topology("isolate", "slave", "isolate", "slave", "isolate", "master",
                "isolate", "slave", "isolate", "slave", "isolate", "slave", "isolate", "slave"));
    }

    @Test
    public void serviceStatusNotOkReplyTest() throws Exception {
        // A non-200 topology reply keeps its status and yields empty content instead of a verdict.
        replyStatus = 503;
        Resp resp = Fenrelor.GetServiceStatus(url);
        Assert.assertEquals(503, resp.status);
        Assert.assertEquals("", resp.content);
    }

    @Test(expected = SocketTimeoutException.class)
    public void requestConfigTimeoutTest() throws Exception {
        // A 100 ms socket timeout against a 1000 ms server delay makes the read fail with
        // SocketTimeoutException.
        Fenrelor.requestConfig = RequestConfig.custom().setSocketTimeout(100).build();
        replyDelay = 1000;
        Fenrelor.Ping(url);
    }
}
