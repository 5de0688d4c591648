/*
 * Wraps an HTTP service whose base URL every call takes. Read calls go through get and command
 * calls go through post, and both return the status code and UTF-8 body as a Resp. Objects sent to
 * the service become JSON bodies through fastjson, while a name given to SetProxy, Isolate or
 * Recover becomes an extra path segment. GetServiceStatus builds on get by parsing the topology
 * and reducing its "default" data-node group to one health word. Each request opens and closes its
 * own HTTP client, so calls share only the static requestConfig.
 */
package fenrelor;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class Fenrelor {
	
	/**
	 * Only post applies this; get always sets its own timeouts. Because the field is public and
	 * static, a value set here affects every later post from any thread. Null leaves the client's
	 * defaults in force.
	 */
	public static RequestConfig requestConfig = null;
	
	public static Resp GetUser(String url, String name) throws Exception
	{
		return get(url + "/user/" + name);
	}
	
	public static Resp GetProxy(String url, String name) throws Exception
	{
		return get(url + "/proxy/" + name);
	}
	
	public static Resp GetProxys(String url) throws Exception
	{
		return get(url + "/proxys");
	}
	
	public static Resp GetTopology(String url) throws Exception
	{
		return get(url + "/topology");
	}
	
	/**
	 * Returns "OK" when every node in the "default" group has status "normal", "Warning" when any
	 * node does not, and "Error" when a node that is not normal has type "master". For example, a
	 * down master plus a down slave gives "Error" in either iteration order, because once content
	 * is "Error" a later slave cannot lower it to "Warning". A non-200 reply passes on its status
	 * with an empty body and skips parsing.
	 */
	public static Resp GetServiceStatus(String url) throws Exception
	{
		Resp resp = get(url + "/topology");
		if(resp.status != HttpStatus.SC_OK)
		{
			return RespFactory.build(resp.status, "");
		}
		
		String content = "OK";
		Topology topology = JSON.parseObject(resp.content, Topology.class);
		// Expects the parsed topology to hold a "default" group. A null status counts as not
		// normal, because the literal is the receiver of equals.
		for (String key: topology.getDataNodeGroup().get("default").keySet()) {
			if(!"normal".equals(topology.getDataNodeGroup().get("default").get(key).getStatus()))
			{
				if(!"Error".equals(content)) content = "Warning";
				if("master".equals(topology.getDataNodeGroup().get("default").get(key).getType()))
				{
					content = "Error";
				}
			}
		}
		return  RespFactory.build(resp.status, content);
	}
	
	/**
	 * Ping, Lock and UnLock each send a POST with no body and no extra path segment.
	 */
	public static Resp Ping(String url) throws Exception
	{
		return post(null, url + "/ping",null);
	}
	
	public static Resp Lock(String url) throws Exception
	{
		return post(null, url + "/lock",null);
	}
	
	public static Resp UnLock(String url) throws Exception
	{
		return post(null, url + "/unlock",null);
	}
	
	public static Resp SetProxys(String url, String[] proxyNames) throws Exception
	{
		return post(JSON.toJSONString(proxyNames), url + "/proxys",null);
	}
	
	/**
	 * Unlike SetProxys, the single name travels in the path rather than the body: base "B" and
	 * "p1" post to "B/proxy/p1".
	 */
	public static Resp SetProxy(String url, String proxyName) throws Exception
	{
		return post(null, url + "/proxy",proxyName);
	}
	
	public static Resp InitSm(String url, MgmPost mgmPost) throws Exception
	{
		return post(JSON.toJSONString(mgmPost), url + "/init",null);
	}
	
	public static Resp Isolate(String url, String name) throws Exception
	{
		return post(null, url + "/isolate", name);
	}
	
	public static Resp Recover(String url, String name) throws Exception
	{
		return post(null, url + "/recover", name);
	}

	public static Resp AddUser(String url, User user) throws Exception
	{
		return post(JSON.toJSONString(user), url + "/addUser", null);
	}
	
	public static Resp UpdateUser(String url, User user) throws Exception
	{
		return post(JSON.toJSONString(user), url + "/uptUser", null);
	}
	
	public static Resp DeleteUser(String url, User user) throws Exception
	{
		return post(JSON.toJSONString(user), url + "/delUser", null);
	}
	
	public static Resp AddDb(String url, Map<String, Map<String, DatabaseInfo>> dataNodeGroup) throws Exception
	{
		return post(JSON.toJSONString(dataNodeGroup), url + "/addDb", null);
	}
	
	private static Resp get(String url) throws Exception
	{
		CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        try {
        	httpClient = HttpClients.createDefault();
            HttpGet httpGet = new HttpGet(url);
            // Every GET gets a 2000 ms connect timeout and a 15000 ms socket timeout, whatever
            // requestConfig holds.
            httpGet.setConfig(
            		RequestConfig.custom().
            		setConnectTimeout(2000).
            		setSocketTimeout(15000).build());
            response = httpClient.execute(httpGet);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            HttpEntity entity = response.getEntity();
            // A reply without an entity yields "" rather than null, so Resp.content is set either
            // way.
            String content = "";
            if (entity != null) {
            	content = EntityUtils.toString(entity, "UTF-8");
            }
            
            return RespFactory.build(statusCode, content);
        }catch(Exception e)
        {
        	throw e;
        } finally {
            // An IOException on close is printed and swallowed, so it does not replace the
            // returned Resp or an exception already thrown.
            try {
                if (response != null) {
                	response.close();
                }
                if (httpClient != null) {
                	httpClient.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}
	
	private static Resp post(String body, String url, String param) throws Exception
	{
		
		CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        try {
        	httpClient = HttpClients.createDefault();
            String urlPost = url;
            if(param != null)
            {
            	// When param is present it becomes one more path segment: "B/isolate" with "db1"
            	// gives "B/isolate/db1".
            	urlPost = urlPost + "/" + param;
            }
            HttpPost httpPost = new HttpPost(urlPost);
            if (requestConfig != null) {
                httpPost.setConfig(requestConfig);
            }
            
            if(body != null)
            {
                // The body is encoded as UTF-8 and labelled application/json. With no body, the
                // POST carries no entity.
                StringEntity stringEntity = new StringEntity(body, "UTF-8");
                stringEntity.setContentType("application/json");
                httpPost.setEntity(stringEntity);
            }
            
            response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            
            HttpEntity entity = response.getEntity();
            String content = "";
            if (entity != null) {
            	content = EntityUtils.toString(entity, "UTF-8");
            }
            
            return RespFactory.build(statusCode, content);
        } catch (Exception e){
        	throw e;
        }  finally {
            try {
                if (response != null) {
                	response.close();
                }
                if (httpClient != null) {
                	httpClient.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
