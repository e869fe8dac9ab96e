#!/usr/bin/env bash
# Rewrites the README's "Left out" list from left-out.txt, so the two agree.
set -euo pipefail
cd "$(dirname "$0")/.."
list=$(sed -e '/^[[:space:]]*#/d' -e '/^[[:space:]]*$/d' left-out.txt |
    awk '{ f = $1; $1 = ""; sub(/^ +/, ""); printf "- `%s`: %s\n", f, $0 }')
awk -v list="$list" '
    /<!-- left-out:start -->/ { print; print list; skip = 1; next }
    /<!-- left-out:end -->/ { skip = 0 }
    !skip { print }
' README.md > README.md.tmp && mv README.md.tmp README.md
