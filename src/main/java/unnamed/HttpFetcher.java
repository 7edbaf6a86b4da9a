package unnamed;

import com.obrirex.common.HttpHelper;

/** Fetches a page as text; any failure gives the text "HTTP_RESPONSE_ERROR". */
public class HttpFetcher {

    public String fetch(String url) {
        String body = new HttpHelper().performGet(url);
        return body != null ? body : "HTTP_RESPONSE_ERROR";
    }
}
