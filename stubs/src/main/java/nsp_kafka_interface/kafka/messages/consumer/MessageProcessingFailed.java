// Stand-in for the outside nsp_kafka_interface library, which no registry serves.
package nsp_kafka_interface.kafka.messages.consumer;

public interface MessageProcessingFailed {
}
