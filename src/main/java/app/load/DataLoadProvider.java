/*
 * Declares the four codec getters a data-to-resource load uses: file decoder, source decoder,
 * source encoder and resource encoder.
 */
package app.load;

import java.io.File;

import resource.ResourceDecoder;
import resource.ResourceEncoder;
import resource.TypedResourceEncoder;

public interface DataLoadProvider<T, Z> {
    ResourceDecoder<File, Z> getFileDecoder();

    ResourceEncoder<T> getSourceEncoder();


    TypedResourceEncoder<Z> getEncoder();

    ResourceDecoder<T, Z> getSourceDecoder();
}
