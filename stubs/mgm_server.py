#!/usr/bin/env python3
"""Stand-in for the database-cluster management service that fenrelor.Fenrelor calls.

The real service commands proxies and database nodes on other machines; this one only keeps the
cluster's state in memory (a topology in Topology's wire format, the users by "UserName", a lock
flag) and answers each of Fenrelor's requests from it. Python 3 standard library only.

    python3 stubs/mgm_server.py [PORT]        (default 8080; listens on 127.0.0.1 only)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

topology = {"version": "1", "proxy_groups": {}, "datanode_group": {}, "datanode_group_normal_count": {}}
users = {}
locked = False


def count_normal():
    topology["datanode_group_normal_count"] = {
        group: sum(1 for node in nodes.values() if node.get("status") == "normal")
        for group, nodes in topology["datanode_group"].items()}


def set_status(name, status):
    """Sets the status of the data nodes or the proxy called name; 404 where there is none."""
    found = [nodes[name] for nodes in topology["datanode_group"].values() if name in nodes]
    if name in topology["proxy_groups"]:
        found.append(topology["proxy_groups"][name])
    for entry in found:
        entry["status"] = status
    return 200 if found else 404


def post(route, name, body):
    """Applies one POST to the state and returns its status."""
    global locked, users
    if route == "ping":
        return 200
    if route in ("lock", "unlock"):
        if locked == (route == "lock"):
            return 409
        locked = route == "lock"
        return 200
    if route == "init":
        topology["proxy_groups"] = body.get("proxy_groups") or {}
        topology["datanode_group"] = body.get("data-node") or {}
        users = {user["UserName"]: user for user in body.get("users") or []}
        return 200
    if route == "proxys":
        old = topology["proxy_groups"]
        topology["proxy_groups"] = {proxy: old.get(proxy, {"status": "normal"}) for proxy in body}
        return 200
    if route == "proxy" and name:
        topology["proxy_groups"].setdefault(name, {"status": "normal"})
        return 200
    if route == "addDb":
        for group, nodes in body.items():
            topology["datanode_group"].setdefault(group, {}).update(nodes)
        return 200
    if route in ("addUser", "uptUser", "delUser"):
        exists = body["UserName"] in users
        if route == "addUser" and exists:
            return 409
        if route != "addUser" and not exists:
            return 404
        if route == "delUser":
            del users[body["UserName"]]
        else:
            users[body["UserName"]] = body
        return 200
    if route in ("isolate", "recover") and name:
        return set_status(name, "isolate" if route == "isolate" else "normal")
    return 404


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, value=None):
        data = b"" if value is None else json.dumps(value).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        parts = self.path.strip("/").split("/", 1)
        return parts[0], parts[1] if len(parts) > 1 else None

    def do_GET(self):
        route, name = self.route()
        if route == "topology" and name is None:
            return self.reply(200, topology)
        if route == "proxys" and name is None:
            return self.reply(200, topology["proxy_groups"])
        table = {"user": users, "proxy": topology["proxy_groups"]}.get(route)
        if table is not None and name in table:
            return self.reply(200, table[name])
        self.reply(404)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw) if raw else None
        except ValueError:
            return self.reply(400)
        status = post(*self.route(), body)
        count_normal()
        self.reply(status)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("management service stand-in on http://127.0.0.1:%d" % port, flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
