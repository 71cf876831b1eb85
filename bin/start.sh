#!/usr/bin/env bash
# Starts csmsapi on this machine (port 8090) with what it needs: MariaDB (bin/db.sh) and the
# stand-in server of stubs/ (port 18090) for the sibling services and outside servers.
set -euo pipefail
cd "$(dirname "$0")/.."
bin/db.sh
mvn -B -q -ntp install -DskipTests
mvn -B -q -ntp -f stubs/pom.xml dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -Duser.timezone=Asia/Shanghai -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" cc.mirifen.standin.StandInServer 18090 &
java -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" cc.mirifen.standin.MqServer &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java --add-opens java.base/java.lang=ALL-UNNAMED -Duser.timezone=Asia/Shanghai -jar 002_csmsapi/target/csmsapi-1.0.0.jar
