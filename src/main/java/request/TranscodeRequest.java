package request;

/**
 * The self type makes chained builder calls return TranscodeRequest.
 */
public final class TranscodeRequest<TranscodeType>
        extends RequestBuilderBase<TranscodeRequest<TranscodeType>, TranscodeType> {
}
