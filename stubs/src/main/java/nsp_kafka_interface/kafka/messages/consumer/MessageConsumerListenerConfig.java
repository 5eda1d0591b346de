// Stand-in for the outside nsp_kafka_interface library, which no registry serves.
package nsp_kafka_interface.kafka.messages.consumer;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

/**
 * Keeps the topic and consumer group; the instance identifier is dropped.
 */
public class MessageConsumerListenerConfig {
    private final KafkaObjects.VersionedTopic topic;
    private final String consumerGroup;

    public MessageConsumerListenerConfig(KafkaObjects.VersionedTopic topic, String consumerGroup,
                                         String instanceIdentifier) {
        this.topic = topic;
        this.consumerGroup = consumerGroup;
    }

    public KafkaObjects.VersionedTopic topic() {
        return topic;
    }

    public String consumerGroup() {
        return consumerGroup;
    }
}
