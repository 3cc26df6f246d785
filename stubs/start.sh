#!/bin/sh
# Starts the stand-ins of the bar's servers on this machine:
# - its web server: stubs/www (getusers.php, gettelefonlar.php, the two feeds, the pages) on localhost:8089;
# - its chat server: Debian's prosody (stubs/prosody.cfg.lua) on localhost:5222, with every lawyer of
#   getusers.php registered under the same sicil no and password, and admin@localhost (password admin)
#   that sends the bar's notices.
set -e
cd "$(dirname "$0")"
D=/tmp/antalyabaro-prosody
# stops only the servers that an earlier run started: the ids in its own pidfiles
for pidfile in $D/www.pid $D/prosody.pid; do
	[ -f $pidfile ] && kill "$(cat $pidfile)" 2>/dev/null || true
done
sleep 1
rm -rf $D && mkdir -p $D && cp prosody.cfg.lua $D/ && chown -R prosody:prosody $D
nohup python3 -m http.server 8089 --bind 127.0.0.1 --directory www > /tmp/antalyabaro-www.log 2>&1 &
echo $! > $D/www.pid
python3 -c 'import json
for u in json.load(open("www/getusers.php"))["users"]: print(u["username"], u["sifre"])
print("admin admin")' | while read user password; do
	prosodyctl --config $D/prosody.cfg.lua register "$user" localhost "$password"
done
runuser -u prosody -- nohup prosody --config $D/prosody.cfg.lua > $D/console.log 2>&1 &
for i in 1 2 3 4 5 6 7 8 9 10; do
	python3 -c 'import socket; socket.create_connection(("127.0.0.1", 5222)); socket.create_connection(("127.0.0.1", 8089))' 2>/dev/null && exit 0
	sleep 1
done
echo "the stub servers did not start" >&2
exit 1
