// Stand-in for the outside nsp_kafka_interface library, which no registry serves.
package nsp_kafka_interface.kafka.messages;

import scala.Option;

public class KafkaObjects {
    public static class VersionedTopic {
        private final String name;
        private final Option<String> version;

        public VersionedTopic(String name, Option<String> version) {
            this.name = name;
            this.version = version;
        }

        /** The topic name as used on the broker: the name, then the version when there is one. */
        public String translated() {
            return version.isEmpty() ? name : name + "_" + version.get();
        }
    }
}
