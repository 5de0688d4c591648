package fenrelor;

/**
 * HTTP status code and body text as returned by Fenrelor's get and post.
 */
public class Resp {
	public int status;
	public String content;

    public Resp(int status, String content) {
        super();
        this.status = status;
        this.content = content;
    }
}
