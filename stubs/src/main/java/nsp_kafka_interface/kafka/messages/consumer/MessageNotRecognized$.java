// Stand-in for the outside nsp_kafka_interface library, which no registry serves:
// the failure for a message the listener cannot read, one instance as a Scala object has.
package nsp_kafka_interface.kafka.messages.consumer;

public final class MessageNotRecognized$ implements MessageProcessingFailed {
    public static final MessageNotRecognized$ MODULE$ = new MessageNotRecognized$();

    private MessageNotRecognized$() {
    }
}
