/*
 * Performs blocking HTTP GET and POST calls with HttpURLConnection and returns the response body
 * as one string. dispatch picks the verb from a "GET:" or "POST:" prefix on the address, and get
 * and post both call request. request builds each connection through createConnection, which sets
 * 10-second timeouts, turns caching off, follows redirects and adds an optional Cookie header.
 * Keep-alive is switched off for the whole process when the class loads.
 */
package com.talvirio.sdk.http;

import com.talvirio.sdk.util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    static {
        // This system property affects every HttpURLConnection in the process, not just this
        // class, so each request opens a fresh socket.
        System.setProperty("http.keepAlive", "false");
    }

    private static HttpURLConnection createConnection(URL url, String cookie) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();

        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        con.setUseCaches(false);
        con.setInstanceFollowRedirects(true);
        if (cookie != null && cookie.length() > 0) {
            DebugLog.d("NoxHttpClient", "SET: cookie");
            con.setRequestProperty("Cookie", cookie);
        }

        return con;
    }

    public static String get(String url, String params, String cookie) throws IOException {
        return request("GET", url, params, cookie);
    }

    public static String post(String url, String params, String cookie) throws IOException {
        return request("POST", url, params, cookie);
    }

    public static String request(String method, String address, String params, String cookie) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = null;
            // Null or empty params take the else branch and send a bare request with the given
            // method. With params, GET appends them as a query string: address A and params "a=1"
            // give "A?a=1". Params are not encoded here, so callers must pass an already encoded
            // string.
            if (params != null && !"".equals(params)) {
                if ("GET".equals(method)) {
                    url = new URL(address + "?" + params);
                    urlConnection = HttpClient.createConnection(url, cookie);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoInput(true);
                } else if ("POST".equals(method)) {
                    url = new URL(address);
                    urlConnection = HttpClient.createConnection(url, cookie);
                    urlConnection.setRequestMethod(method);
                    // POST sends params as a raw text/plain body rather than form fields.
                    urlConnection.setRequestProperty("content-type", "text/plain");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    PrintWriter printWriter = null;
                    try {
                        // Opening the output stream connects implicitly, so this path needs no
                        // explicit connect().
                        printWriter = new PrintWriter(urlConnection.getOutputStream());
                        printWriter.write(params);
                        printWriter.flush();
                    } finally {
                        if (printWriter != null) {
                            printWriter.close();
                        }
                    }
                }
            } else {
                url = new URL(address);
                urlConnection = HttpClient.createConnection(url, cookie);
                urlConnection.setRequestMethod(method);
                urlConnection.setDoInput(true);
                urlConnection.connect();
            }

            if (null != urlConnection) {
                inputStream = urlConnection.getInputStream();
                // getURL gives the final address after any followed redirects, and the check below
                // inspects that address.
                URL resolvedUrl = urlConnection.getURL();
                // follow the ticket-auth page with a second request
                if (resolvedUrl.toString().indexOf("isauth?ticket") > 0) {
                    inputStream.close();
                    urlConnection = HttpClient.createConnection(resolvedUrl, cookie);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    inputStream = urlConnection.getInputStream();
                }

                // Lines are joined without separators, so a body of "a\nb" comes back as "ab"; the
                // body is always decoded as UTF-8, whatever charset the response declares.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                StringBuffer tmp = new StringBuffer();
                String line;
                while (null != (line = bufferedReader.readLine())) {
                    tmp.append(line);
                }
                return tmp.toString();
            }
        } finally {
            try {
                inputStream.close();
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when no connection was made, which happens when params are given with a
        // method other than GET or POST.
        return "";
    }

    /**
     * An unknown prefix returns an empty string without any network call; for example "POST:A"
     * with data "x" posts "x" to A.
     */
    public static String dispatch(String method, String data, String cookie) throws IOException {
        String strResult = "";
        if (method.startsWith("GET:")) {
            // Strips the four-character "GET:" prefix, leaving only the address.
            method = method.substring(4);
            strResult = get(method, data, cookie);
        } else if (method.startsWith("POST:")) {
            method = method.substring(5);
            strResult = post(method, data, cookie);
        }
        return strResult;
    }
}
