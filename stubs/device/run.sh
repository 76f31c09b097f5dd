#!/usr/bin/env bash
# Device stand-in: compiles stubs/device and runs it on 127.0.0.1. Usage: run.sh [port]  (0 = any free port)
# Settings: JAVA_OPTS="-Ddevice.password=admin -Ddevice.encrypted=true -Ddevice.sdFolder=DIR"; GSON_JAR overrides the Gson jar.
# The SD card FTP share uses Apache FtpServer (org.apache.ftpserver:ftpserver-core:1.2.1 and its
# dependencies ftplet-api, mina-core, slf4j-api) from ~/.m2; FTP_JARS overrides that class path.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
m2=$HOME/.m2/repository
gson=${GSON_JAR:-$m2/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}
ftp=${FTP_JARS:-$m2/org/apache/ftpserver/ftpserver-core/1.2.1/ftpserver-core-1.2.1.jar:$m2/org/apache/ftpserver/ftplet-api/1.2.1/ftplet-api-1.2.1.jar:$m2/org/apache/mina/mina-core/2.2.4/mina-core-2.2.4.jar:$m2/org/slf4j/slf4j-api/1.7.36/slf4j-api-1.7.36.jar}
if [ ! -f "$m2/org/apache/ftpserver/ftpserver-core/1.2.1/ftpserver-core-1.2.1.jar" ] && [ -z "${FTP_JARS:-}" ]; then
    mvn -q dependency:get -Dartifact=org.apache.ftpserver:ftpserver-core:1.2.1 >&2
fi
out=$(mktemp -d)
javac -nowarn -d "$out" -cp "$gson:$ftp" $(find "$here" -name '*.java')
exec java ${JAVA_OPTS:-} -cp "$out:$gson:$ftp" devicestub.DeviceStub "$@"
