#!/bin/bash
# Loads the sample plant into a WildFly laid out by the build, after it has started once (the
# deployment creates the tables): the rows of sample.sql into the database of its datasource
# (standalone/deployments/engine-ds.xml), the plant file to server/1/, the warehouse to
# server/warehouse/ and the tag series to server/tags/ beside the WildFly folder (the program
# reads ../../server/ from WildFly's bin/).
# Usage: bash stubs/sample/load.sh [WILDFLY_HOME]   (default target/wildfly-26.1.3.Final)
set -e
here=$(cd "$(dirname "$0")" && pwd)
home=$(cd "${1:-$here/../../target/wildfly-26.1.3.Final}" && pwd)
ds="$home/standalone/deployments/engine-ds.xml"
url=$(sed -n 's:.*<connection-url>\(.*\)</connection-url>.*:\1:p' "$ds")
user=$(sed -n 's:.*<user-name>\(.*\)</user-name>.*:\1:p' "$ds")
password=$(sed -n 's:.*<password>\(.*\)</password>.*:\1:p' "$ds")
# jdbc:mariadb://HOST:PORT/DB?options
hostport=${url#jdbc:mariadb://}; hostport=${hostport%%/*}
db=${url#jdbc:mariadb://*/}; db=${db%%\?*}
host=${hostport%%:*}; port=3306
[ "$hostport" != "$host" ] && port=${hostport#*:}
mariadb -h "$host" -P "$port" -u "$user" ${password:+-p"$password"} "$db" < "$here/sample.sql"
server="$home/../server"
mkdir -p "$server/1" "$server/warehouse" "$server/tags"
cp "$here/planta-demo.rmes" "$server/1/"
cp -r "$here/warehouse/." "$server/warehouse/"
cp -r "$here/tags/." "$server/tags/"
echo "Sample plant loaded into $db and $server"
