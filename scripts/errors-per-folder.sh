#!/usr/bin/env bash
# Compiles the whole tree (src/main/java and stubs/) with `mvn -Pall compile` and prints the number of
# compile errors per folder, so that anyone can see what is left. It may fail; the default build must not.
cd "$(dirname "$0")/.."
log=target/all-compile.log
mkdir -p target
mvn -B -Pall compile > $log 2>&1
status=$?
pattern='^\[ERROR\] (file://)?/[^ ]+\.(kt|java)'
grep -E "$pattern" $log | sort -u > target/all-compile.errors
sed -E 's#^\[ERROR\] (file://)?##; s#^/[^ ]*/(target/build-src|src/main/java)/##; s#/[^/]+\.(kt|java).*$##' \
  target/all-compile.errors | sort | uniq -c | sort -rn
echo "total: $(wc -l < target/all-compile.errors) errors (log: $log, exit $status)"
