#!/usr/bin/env bash
# Recomputes the pom's staged-source excludes: the build holds every class reachable from the
# start (tools/build-set/seeds.txt) plus tools/build-set/extra-in.txt, less forced-out.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/closure.py $(cat tools/build-set/seeds.txt tools/build-set/extra-in.txt) > /tmp/build-set.txt
grep -vxF -f tools/build-set/forced-out.txt /tmp/build-set.txt > /tmp/build-set2.txt || true
python3 tools/set-excludes.py /tmp/build-set2.txt
