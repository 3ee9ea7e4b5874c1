/*
 * Drives the client side of a WebSocket after the HTTP upgrade: checkUpgradeSuccess validates the
 * server's answer, initReaderAndWriter must then supply name and streams, and loopReader owns the
 * connection from there. Outgoing frames, pongs and closes, are masked when queued and reach the
 * wire only when flush runs. Pings get pongs, fragmented data messages are reassembled and
 * optionally inflated, and the server's close is echoed before the streams close and onClosed
 * fires. failWebSocket reports at most one failure and closes the streams.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

/**
 * A client WebSocket (RFC 6455) run on the caller's thread: loopReader reads the server's frames
 * until its close frame, and writes the queued frames between reads.
 */
public final class WebSocketImpl {

    public interface Listener {
        void onOpen(WebSocketImpl webSocket, HttpResponse response);

        void onMessage(WebSocketImpl webSocket, String text);

        void onMessage(WebSocketImpl webSocket, byte[] bytes);

        // The server's close frame was read and answered.
        void onClosed(WebSocketImpl webSocket, int code, String reason);

        void onFailure(WebSocketImpl webSocket, Exception e, HttpResponse response);
    }

    /**
     * One shared generator supplies the four random mask bytes of every outgoing frame.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String key;
    public final Listener listener;
    // Masked frames ready to write.
    public final ArrayDeque<byte[]> messageQueue = new ArrayDeque<>();
    public ExtensionParams extensions;
    public String name;
    private WebSocketStreams streams;
    /**
     * Once true it stays true; after close() it also keeps loopReader from echoing the server's
     * close.
     */
    private boolean closeQueued;
    /**
     * Lets onFailure run at most once.
     */
    private boolean failed;
    /**
     * Created on the first compressed message and reused for every later one.
     */
    private Inflater inflater;

    // key is the Sec-WebSocket-Key the request sent.
    public WebSocketImpl(Listener listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    public final void checkUpgradeSuccess(HttpResponse response, Exchange exchange) throws IOException {
        String accept;
        try {
            // The expected accept value: SHA-1 of the key joined with the protocol's fixed GUID,
            // Base64 encoded.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8));
            accept = Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-1, so this is not expected; it is rethrown as
            // IOException to fit the signature.
            throw new IOException(e);
        }
        HeaderList headers = response.headers;
        // All checks must hold: status 101, Connection and Upgrade headers matching
        // case-insensitively, the accept value matching exactly, and a non-null exchange. A
        // missing header reads as null and fails its check.
        if (response.code != 101 || !"Upgrade".equalsIgnoreCase(headers.get("Connection")) || !"websocket".equalsIgnoreCase(headers.get("Upgrade"))
                || !accept.equals(headers.get("Sec-WebSocket-Accept")) || exchange == null) {
            throw new ProtocolException("Failed WebSocket upgrade, HTTP " + response.code);
        }
    }

    public final void close(int code, String reason) {
        // The payload is the code as two big-endian bytes followed by the UTF-8 reason; 1000 with
        // "bye" makes five bytes starting 03 E8. The frame goes out at loopReader's next flush.
        byte[] text = reason.getBytes(StandardCharsets.UTF_8);
        enqueue(8, ByteBuffer.allocate(2 + text.length).putShort((short) code).put(text).array());
    }

    public final void initReaderAndWriter(String name, WebSocketStreams streams) {
        this.name = name;
        this.streams = streams;
    }

    public final void loopReader() throws IOException {
        // Fragments of one data message collect in message across loop turns; messageOpcode and
        // compressed come from its first fragment.
        DataInputStream in = new DataInputStream(streams.in);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = 0;
        boolean compressed = false;
        while (true) {
            // Flushing before each blocking read sends queued pongs and closes without waiting for
            // more input.
            flush();
            int b0 = in.readUnsignedByte();
            int length = in.readUnsignedByte() & 0x7f; // server frames are unmasked
            // A length of 126 or 127 means a 16-bit or 64-bit length follows; 126 then 01 00 gives
            // 256 bytes.
            length = length == 126 ? in.readUnsignedShort() : length == 127 ? (int) in.readLong() : length;
            byte[] payload = new byte[length];
            in.readFully(payload);
            // The opcode is the first byte's low four bits; bit 0x80 there is FIN and 0x40 marks a
            // compressed message. Opcodes 10 and up, pongs included, match no branch and are
            // skipped.
            int opcode = b0 & 0xf;
            if (opcode == 8) {
                // Echo the close; without a status code the peer's close reads as 1005.
                enqueue(8, payload);
                // Flushed here because the loop returns next and will not flush again.
                flush();
                // The streams are closed before the listener hears of the close.
                HttpUtils.closeQuietly(streams);
                ByteBuffer close = ByteBuffer.wrap(payload);
                // With two or more bytes the unsigned status code comes first and the rest decodes
                // as the reason; 03 E8 alone gives 1000 and an empty reason.
                listener.onClosed(this, length < 2 ? 1005 : close.getShort() & 0xffff, StandardCharsets.UTF_8.decode(close).toString());
                return;
            } else if (opcode == 9) {
                // A ping (9) is answered with a pong (10) carrying the same payload, sent at the
                // next flush.
                enqueue(10, payload);
            } else if (opcode < 8) {
                // A data frame with a nonzero opcode starts a message; continuations (0) add to it.
                if (opcode != 0) {
                    message.reset();
                    messageOpcode = opcode;
                    compressed = (b0 & 0x40) != 0;
                }
                message.write(payload);
                // FIN completes the message, so text sent as opcode 1 then opcode 0 with FIN
                // reaches the listener once, joined.
                if ((b0 & 0x80) != 0) {
                    byte[] bytes = compressed ? inflate(message.toByteArray()) : message.toByteArray();
                    // Opcode 1 is text, decoded as UTF-8; any other data opcode reaches the
                    // listener as bytes.
                    if (messageOpcode == 1) {
                        listener.onMessage(this, new String(bytes, StandardCharsets.UTF_8));
                    } else {
                        listener.onMessage(this, bytes);
                    }
                }
            }
        }
    }

    public final void failWebSocket(Exception e, HttpResponse response) {
        // Only the first failure closes the streams and reaches the listener; later calls return
        // at once.
        if (failed) {
            return;
        }
        failed = true;
        HttpUtils.closeQuietly(streams);
        listener.onFailure(this, e, response);
    }

    // Only control frames are queued, so payloads are under 126 bytes. Nothing follows a close.
    private void enqueue(int opcode, byte[] payload) {
        if (closeQueued) {
            return;
        }
        // Becomes true only for a close frame.
        closeQueued = opcode == 8;
        byte[] mask = new byte[4];
        RANDOM.nextBytes(mask);
        // Header: FIN plus opcode, then the mask bit plus a length that must fit in seven bits,
        // then the 4-byte mask, six bytes before the payload.
        ByteBuffer frame = ByteBuffer.allocate(6 + payload.length).put((byte) (0x80 | opcode)).put((byte) (0x80 | payload.length)).put(mask);
        for (int i = 0; i < payload.length; i++) {
            // Payload byte i is XORed with mask byte i mod 4, so byte 5 uses mask[1].
            frame.put((byte) (payload[i] ^ mask[i & 3]));
        }
        messageQueue.add(frame.array());
    }

    private void flush() throws IOException {
        OutputStream out = streams.out;
        // Frames leave in the order queued, each removed from the queue before it is written.
        for (byte[] frame; (frame = messageQueue.poll()) != null; ) {
            out.write(frame);
        }
        out.flush();
    }

    // permessage-deflate (RFC 7692): raw deflate whose closing 00 00 ff ff the sender dropped; the
    // window carries over from message to message.
    private byte[] inflate(byte[] data) throws IOException {
        if (inflater == null) {
            inflater = new Inflater(true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copyOf pads four zero bytes and the last two are set to -1, which is 0xFF, so the data
        // ends 00 00 FF FF.
        byte[] input = Arrays.copyOf(data, data.length + 4);
        input[data.length + 2] = input[data.length + 3] = -1;
        // The whole input is inflated into out in one write; the shared inflater is not reset, so
        // its history serves the next message.
        new InflaterOutputStream(out, inflater).write(input);
        return out.toByteArray();
    }
}
