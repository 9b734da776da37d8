package ixrarix.file;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to encapsulate charset identification.
 */
public class CharsetDetector {
    private static final Logger LOGGER = Logger.getLogger("ixrarix");

    /**
     * Find the most probable charset used to encode the bytes
     *
     * @param textbytes byte[]
     * @return Charset, or null
     */
    public Charset detect(byte[] textbytes) {
        // Names are tried in order and the first that decodes without error wins. UTF-8 goes
        // first: windows-1252 rejects only a few byte values, so it would also take UTF-8 text.
        // Empty input yields UTF-8.
        return detectFrom(textbytes, new String[]{
                "UTF-8",
                "windows-1252",
                "ISO-8859-15",
        });

    }


    private Charset detectFrom(byte[] textbytes, String[] enc){

        Charset charset = null;
        for (final String charsetName : enc) {
            charset = tryCharset(textbytes, Charset.forName(charsetName));
            if (charset != null) {
                //- Encoding found, exit loop
                break;
            }
        }
        return charset;
    }

    /**
     * Try given charset, return null in case of failure
     *
     * @param textbytes byte[]
     * @param charset   Charset
     * @return Charset, or null
     */
    private Charset tryCharset(byte[] textbytes, Charset charset) {

        try{
            final CharsetDecoder decoder = charset.newDecoder();

            decoder.reset();
            if (canDecode(textbytes,decoder)) {
                //- Found charset
                return charset;
            }
        }catch(Exception e){
            // Any failure just skips this charset.
            return null;
        }
        return null;
    }
    /**
     * True only if the whole input decodes.
     */
    private boolean canDecode(final byte[] input, final CharsetDecoder decoder) {
        boolean identified = false;
        try {
            // A new decoder reports malformed and unmappable input by default, so invalid bytes
            // throw here rather than being replaced.
            decoder.decode(ByteBuffer.wrap(input));
            identified = true;
        } catch (CharacterCodingException e) {
            //- Bytes are not valid in this charset
            return identified;
        } catch (Throwable e) {
            // Other failures are logged and count as not decodable.
            LOGGER.log(Level.WARNING, "Error detecting charset: ", e);
        }
        return identified;
    }


}
