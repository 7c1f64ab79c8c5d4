package com.nttdocomo.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.io.Connection;

/** Stand-in for the phone's HTTP connection; hands on to java.net.HttpURLConnection. */
public class HttpConnection implements Connection {

    private final HttpURLConnection http;

    public HttpConnection(String url) throws IOException {
        http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(30000);
    }

    /** "GET" or "POST". */
    public void setRequestMethod(String method) throws IOException {
        http.setRequestMethod(method);
        http.setDoOutput(method.equals("POST"));
    }

    public void setRequestProperty(String key, String value) {
        http.setRequestProperty(key, value);
    }

    public OutputStream openOutputStream() throws IOException {
        return http.getOutputStream();
    }

    public void connect() throws IOException {
        http.connect();
    }

    public int getResponseCode() throws IOException {
        return http.getResponseCode();
    }

    public InputStream openInputStream() throws IOException {
        return http.getInputStream();
    }

    public void close() {
        http.disconnect();
    }
}
