#!/bin/sh
# Starts the program with this directory as basedir; "debug" as argument keeps the output on the console
cd "$(dirname "$0")"
stubs/mysql/einrichten.sh
[ -f target/kitadb-10.1.1.jar ] || mvn -B -q package -DskipTests
exec java -cp "target/kitadb-10.1.1.jar:target/lib/*" Kita.Kitadb.kitamain "$@"
