/*
 * Declares the operations a media extractor provides: sniffing an input's format, binding an
 * output, reuse or recreation, a truncated-segment hook and a packed-audio flag.
 */
package media.source;

import java.io.IOException;

import extractor.ExtractorInput;
import extractor.ExtractorOutput;

public abstract interface Extractor {
    public abstract boolean sniff(ExtractorInput input)
            throws IOException;
    public abstract void setOutput(ExtractorOutput output);
    public abstract boolean isReusable();
    public abstract Extractor recreate();

    void onTruncatedSegmentParsed();
    
    public abstract boolean isPackedAudioExtractor();
}
