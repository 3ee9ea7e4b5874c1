/*
 * Robolectric tests that drive WebSocketImpl through Slot's onResponse and onFailure using
 * in-memory exchanges. Server frames come from a byte array. Client frames are written to out and
 * unmasked again by written(). Listener calls are logged as strings in events. A separate Slot
 * test checks a UTF-8 decoder that keeps a split character for the next call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebSocketTest {
    // The example handshake of RFC 6455 section 1.3.
    static final String KEY = "dGhlIHNhbXBsZSBub25jZQ==";
    /**
     * The upgrade passes only when Sec-WebSocket-Accept carries this value; the wrong-key test
     * sends another one.
     */
    static final String ACCEPT = "s3pPLMBiTxaQ9kYGzzhZRbK+xOo=";

    final List<String> events = new ArrayList<>();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final WebSocketImpl socket = new WebSocketImpl(new WebSocketImpl.Listener() {
        public void onOpen(WebSocketImpl ws, HttpResponse response) { events.add("open"); }
        public void onMessage(WebSocketImpl ws, String text) { events.add("text " + text); }
        public void onMessage(WebSocketImpl ws, byte[] bytes) { events.add("bytes " + bytes.length); }
        public void onClosed(WebSocketImpl ws, int code, String reason) { events.add("closed " + code + " " + reason); }
        public void onFailure(WebSocketImpl ws, Exception e, HttpResponse response) { events.add("failure " + e.getClass().getSimpleName()); }
    }, KEY);
    /**
     * The address has user info, a path and a query. The socket name keeps only the scheme, host
     * and port, then "/...".
     */
    final Slot slot = new Slot(socket, 6, new WebSocketCallHolder(new HttpAddress("https://user:pw@host:8443/chat?room=1")));

    /**
     * The frame puts the length in the second byte with the mask bit clear, so payloads must stay
     * under 126 bytes and server frames go out unmasked.
     */
    static byte[] frame(int b0, byte[] payload) {
        return ByteBuffer.allocate(2 + payload.length).put((byte) b0).put((byte) payload.length).put(payload).array();
    }

    static byte[] concat(byte[]... frames) {
        // The combined frames must fit in 200 bytes.
        ByteBuffer all = ByteBuffer.allocate(200);
        Arrays.stream(frames).forEach(all::put);
        return Arrays.copyOf(all.array(), all.position());
    }

    /**
     * The payload bytes 0x03 0xe8 are close code 1000 in big-endian order, followed by the reason
     * "bye".
     */
    static final byte[] CLOSE_1000 = frame(0x88, new byte[] {0x03, (byte) 0xe8, 'b', 'y', 'e'});

    void respond(int code, byte[] input, String... headers) {
        Exchange exchange = new Exchange(new ByteArrayInputStream(input), out);
        slot.onResponse(null, new HttpResponse(code, new HeaderList(headers), exchange));
    }

    void upgrade(byte[] input, String extensions) {
        // Header names and values alternate. The mixed case of "upgrade" and "WebSocket" is still
        // accepted.
        respond(101, input, "Connection", "upgrade", "Upgrade", "WebSocket", "Sec-WebSocket-Accept", ACCEPT, "Sec-WebSocket-Extensions", extensions);
    }

    // The client's frames, unmasked: "opcode payload", a close as "8 code reason".
    List<String> written() {
        ByteBuffer b = ByteBuffer.wrap(out.toByteArray());
        List<String> frames = new ArrayList<>();
        while (b.hasRemaining()) {
            // The opcode is the low four bits of the first byte. The second byte holds the mask
            // bit and a 7-bit length, so only short frames are read.
            int op = b.get() & 0xf, b1 = b.get() & 0xff;
            assertEquals("client frames are masked", 0x80, b1 & 0x80);
            byte[] mask = new byte[4], p = new byte[b1 & 0x7f];
            b.get(mask).get(p);
            for (int i = 0; i < p.length; i++) {
                // i & 3 cycles through the four mask bytes.
                p[i] ^= mask[i & 3];
            }
            ByteBuffer pb = ByteBuffer.wrap(p);
            frames.add(op + " " + (op == 8 ? pb.getShort() + " " : "") + StandardCharsets.UTF_8.decode(pb));
        }
        return frames;
    }

    @Test
    public void upgradeReadsMessagesAndAnswersPingAndClose() {
        // "hi there" deflated without its 00 00 ff ff tail.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput("hi there".getBytes(StandardCharsets.UTF_8));
        byte[] buf = new byte[100];
        byte[] deflated = Arrays.copyOf(buf, deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH) - 4);
        // Trace: a text fragment "hel" arrives, then a ping "p" in the middle of the message, then
        // the final continuation "lo", which completes "hello". A final text frame with RSV1 set
        // is inflated to "hi there". A 3-byte binary frame and a close follow. The client answers
        // with a pong (opcode 10) and an echoed close.
        upgrade(concat(frame(0x01, "hel".getBytes()), frame(0x89, "p".getBytes()), frame(0x80, "lo".getBytes()),
                frame(0xc1, deflated), frame(0x82, new byte[3]), CLOSE_1000), "permessage-deflate; server_max_window_bits=\"10\"");
        assertEquals(Arrays.asList("open", "text hello", "text hi there", "bytes 3", "closed 1000 bye"), events);
        assertEquals(Arrays.asList("10 p", "8 1000 bye"), written());
        assertEquals("unnamed-slot WebSocket https://host:8443/...", socket.name);
        // The quoted "10" is parsed to the number 10.
        assertEquals(10, socket.extensions.serverMaxWindowBits.intValue());
    }

    @Test
    public void wrongAcceptKeyFailsTheUpgrade() {
        respond(101, CLOSE_1000, "Connection", "Upgrade", "Upgrade", "websocket", "Sec-WebSocket-Accept", "wrong");
        assertEquals(Arrays.asList("failure ProtocolException"), events);
        // A wrong accept key reports ProtocolException and writes nothing.
        assertEquals(0, out.size());
    }

    @Test
    public void unsupportedExtensionIsClosedWith1010() {
        // The response sets client_max_window_bits, which the client rejects by sending close
        // 1010. The listener still sees the open and then the server's close.
        upgrade(CLOSE_1000, "permessage-deflate; client_max_window_bits=15");
        assertEquals(Arrays.asList("8 1010 unexpected Sec-WebSocket-Extensions in response header"), written());
        assertEquals(Arrays.asList("open", "closed 1000 bye"), events);
    }

    @Test
    public void failedCallAndTruncatedInputFailTheSocket() {
        slot.onFailure(null, new IOException("refused"));
        // Only the first failure reaches the listener.
        slot.onFailure(null, new IOException("again"));
        assertEquals(Arrays.asList("failure IOException"), events);
        // A fresh instance gives this check its own out stream and event list.
        WebSocketTest other = new WebSocketTest();
        other.upgrade(frame(0x81, "x".getBytes()), "");
        // Input that ends after a single frame fails with EOFException once "x" has been
        // delivered.
        assertEquals(Arrays.asList("open", "text x", "failure EOFException"), other.events);
    }

    @Test
    public void decodeHoldsBackSplitCharacterAndDropsUndecodable() {
        Slot decoder = new Slot(StandardCharsets.UTF_8);
        // Only the first 3 bytes count. 0xe2 0x82 starts a 3-byte character, so it is held back
        // and only "a" is returned.
        assertEquals("a", decoder.decode(new byte[] {'a', (byte) 0xe2, (byte) 0x82, 0}, 3));
        // The held bytes plus 0xac complete U+20AC, which is then followed by "b".
        assertEquals("\u20acb", decoder.decode(new byte[] {(byte) 0xac, 'b'}, 2));
        // Bytes that cannot be decoded are dropped: the call returns "" and logs the failure under
        // the ReactNative tag.
        assertEquals("", decoder.decode(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff}, 4));
        assertTrue(ShadowLog.getLogsForTag("ReactNative").get(0).msg.contains("failed to decode"));
    }
}
