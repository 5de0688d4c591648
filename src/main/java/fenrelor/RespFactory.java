/*
 * Single place where Fenrelor turns a status code and body into a Resp.
 */
package fenrelor;

public class RespFactory {
	public static Resp build(int status, String content)
	{
		return new Resp(status, content);
	}
}
