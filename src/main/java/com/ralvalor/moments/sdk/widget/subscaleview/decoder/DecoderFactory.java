package com.ralvalor.moments.sdk.widget.subscaleview.decoder;

/**
 * Interface for classes that take on the responsibility of creating new instances of {@link ImageDecoder}
 * or {@link ImageRegionDecoder}. Your class can implement this
 * interface if you want complete control over the process of creating new instances of the decoder classes.
 *
 * @param <T> Interface to be implemented - {@link ImageDecoder} or {@link ImageRegionDecoder}.
 */
public interface DecoderFactory<T> {

    /**
     * Create a new instance of the decoder.
     *
     * @return A new instance of your decoder.
     * @throws IllegalAccessException If you don't have access to the decoder class or method.
     * @throws InstantiationException Most likely because there is no default constructor available in
     *                                your decoder class.
     */
    T make() throws IllegalAccessException, InstantiationException;

}
