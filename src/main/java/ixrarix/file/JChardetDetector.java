/*
 * Guesses the charset of a byte array with universalchardet's UniversalDetector: it feeds the
 * whole array at once, ends the input and turns the reported name into a Charset. Every failure,
 * including a name Charset.forName rejects, is logged and yields null, as does finding no charset
 * at all.
 */
package ixrarix.file;

import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Utility class to encapsulate charset identification.
 */
public class JChardetDetector
{
    private static final Logger LOGGER = Logger.getLogger("ixrarix");
    
    /**
     * Find the most probable charset used to encode the bytes
     * 
     * @param textbytes byte[]
     * @return Charset, or null
     */
    public Charset detect(byte[] textbytes)
    {
        Charset charset = null;
        try
        {
            UniversalDetector detector = new UniversalDetector(null);
            // A null array throws here; the exception is caught below and logged, and the method
            // returns null.
            detector.handleData(textbytes,0,textbytes.length);
            detector.isDone();
            detector.dataEnd();
            String encoding = detector.getDetectedCharset();
            if(null != encoding)
            {
                charset = Charset.forName(encoding);
                LOGGER.log(Level.FINE,"Detected encoding = {0}", encoding);
            } 
            else 
            {
                LOGGER.log(Level.FINE, "No encoding detected.");
            }

            
            detector.reset();
        } 
        catch (Throwable e) 
        {
            LOGGER.log(Level.SEVERE, "Error detecting charset", e);
        }            
        
        return charset;
    }
}
