#!/bin/sh
# Prepares the MariaDB stand-in in the target directory (default: the repository): mysql/bin with
# the mysqld-opt.exe wrapper and, once, the install data directory mysql/data (root without
# password, database kita from db/kita.sql).
set -e
repo=$(cd "$(dirname "$0")/../.." && pwd)
ziel=$(mkdir -p "${1:-$repo}" && cd "${1:-$repo}" && pwd)
mkdir -p "$ziel/mysql/bin"
ln -sf "$repo/stubs/mysql/bin/mysqld-opt.exe" "$ziel/mysql/bin/mysqld-opt.exe"
if [ "$ziel" != "$repo" ]; then
  ln -sfn "$repo/lookandfeel" "$ziel/lookandfeel"
  ln -sfn "$repo/module" "$ziel/module"
fi
daten="$ziel/mysql/data"
if [ ! -d "$daten/kita" ]; then
  rm -rf "$daten"
  mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$daten" --auth-root-authentication-method=normal --skip-test-db >/dev/null
  { printf "CREATE DATABASE kita DEFAULT CHARACTER SET utf8mb4;\nUSE kita;\n"; cat "$repo/db/kita.sql"; } |
    /usr/sbin/mariadbd --no-defaults --user="$(id -un)" --bootstrap --datadir="$daten" --sql-mode="" \
      --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci >/dev/null 2>&1
fi
