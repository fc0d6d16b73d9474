/*
 * Converts between strings and byte arrays under a named encoding, in both directions.
 */
package font.model;

public interface TextCodec {
    byte[] toBytes(String text, String encoding);

    String toText(byte[] data, String encoding);
}
