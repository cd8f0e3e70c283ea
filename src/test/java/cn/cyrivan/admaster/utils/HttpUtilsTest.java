/*
 * Checks that HttpUtils.isUrlOk returns false for null, empty, malformed input and for a local
 * port nothing listens on.
 */
package cn.cyrivan.admaster.utils;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;

public class HttpUtilsTest {

    @Test
    public void emptyMalformedOrRefusedAddressIsNotOk() throws Exception {
        assertFalse(HttpUtils.isUrlOk(null));
        assertFalse(HttpUtils.isUrlOk(""));
        assertFalse(HttpUtils.isUrlOk("not a url"));
        // Port 0 asks the system for a free port. Closing the socket leaves that port with no
        // listener, so a connection to it is expected to be refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        assertFalse(HttpUtils.isUrlOk("http://127.0.0.1:" + port + "/"));
    }
}
