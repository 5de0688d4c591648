/*
 * Exercises the Fenrelor client against the management service whose base URL is the first
 * argument, and prints each reply. After a ping, it initializes the service with one group named
 * "default" that holds master db1 and slave db2, along with one normal proxy and user alice. It
 * then adds user bob and reads him back. Service status is printed three times: before isolating
 * db2, after isolating it, and after recovering it, so the three reports can be compared.
 */
import fenrelor.DatabaseInfo;
import fenrelor.Fenrelor;
import fenrelor.MgmPost;
import fenrelor.ProxyInfo;
import fenrelor.Resp;
import fenrelor.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the management service at the base URL given as the argument through Fenrelor alone, and
 * prints each reply's status and content:
 *   java -cp "target/classes:target/dependency/*" examples/Example.java http://127.0.0.1:8080
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Without an argument this throws ArrayIndexOutOfBoundsException before any request is
        // sent.
        String url = args[0];
        print("Ping", Fenrelor.Ping(url));

        Map<String, DatabaseInfo> nodes = new HashMap<String, DatabaseInfo>();
        nodes.put("db1", node("master"));
        nodes.put("db2", node("slave"));
        Map<String, Map<String, DatabaseInfo>> dataNode = new HashMap<String, Map<String, DatabaseInfo>>();
        dataNode.put("default", nodes);
        ProxyInfo proxy = new ProxyInfo();
        proxy.setStatus("normal");
        Map<String, ProxyInfo> proxyGroups = new HashMap<String, ProxyInfo>();
        proxyGroups.put("proxy1", proxy);
        MgmPost mgmPost = new MgmPost();
        mgmPost.setDataNode(dataNode);
        mgmPost.setProxyGroups(proxyGroups);
        mgmPost.setUsers(new User[]{user("alice")});
        print("InitSm", Fenrelor.InitSm(url, mgmPost));

        print("AddUser", Fenrelor.AddUser(url, user("bob")));
        print("GetUser", Fenrelor.GetUser(url, "bob"));
        print("GetServiceStatus", Fenrelor.GetServiceStatus(url));
        print("Isolate", Fenrelor.Isolate(url, "db2"));
        print("GetServiceStatus", Fenrelor.GetServiceStatus(url));
        print("Recover", Fenrelor.Recover(url, "db2"));
        print("GetServiceStatus", Fenrelor.GetServiceStatus(url));
    }

    private static DatabaseInfo node(String type) {
        DatabaseInfo node = new DatabaseInfo();
        node.setStatus("normal");
        node.setType(type);
        return node;
    }

    private static User user(String name) {
        User user = new User();
        user.setUserName(name);
        // Each password is built from the name, so bob gets "bob-password".
        user.setPassword(name + "-password");
        return user;
    }

    private static void print(String call, Resp resp) {
        // Each printed line is the call name, the reply's status code and its content, separated
        // by spaces.
        System.out.println(call + ": " + resp.status + " " + resp.content);
    }
}
