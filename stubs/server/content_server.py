#!/usr/bin/env python3
"""Stands in for the app's content server (base path /gmd/api/).

Serves the movie content of content.json (loaded at start, kept in memory; any movieId gets it;
"{host}" in a value becomes the address the request was sent to) and the files in files/, and keeps
logins, fan-wall posts, analytics rows and push registrations in memory.
Run: python3 stubs/server/content_server.py [--port 8080]
"""
import argparse
import base64
import json
import os
import re
import secrets
import threading
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote_plus, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILE_TYPES = {'.png': 'image/png', '.wav': 'audio/wav'}
with open(os.path.join(HERE, 'content.json'), encoding='utf-8') as f:
    content = json.load(f)
posts = content['fanWallPosts']
next_post_id = [max(p['id'] for p in posts) + 1]
users = {}
registrations = {}
analytics = {'analyticsTrackErrors': [], 'analyticsTrackEvents': [], 'analyticsTrackScreenViews': []}
lock = threading.Lock()


class Failure(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code, self.message = status, code, message


def ok(message):
    return {'code': 2000, 'message': message}


def page(items, q):
    """page counts from 1: page n holds items (n-1)*pageSize to n*pageSize-1."""
    size = int(q['pageSize'])
    return items[(int(q['page']) - 1) * size:int(q['page']) * size]


def setup(m, q, h):
    return {k: content[k] for k in ('songs', 'callerTunes', 'videos', 'videoGroupMetas', 'galleries',
                                    'galleryGroupMetas', 'featuredItems', 'castResponse')}


def social_fields(m, q, h):
    return [dict(f, content=quote_plus(f['content'])) for f in content['socialFields']]


def news(m, q, h):
    return page(sorted(content['news'], key=lambda n: n['modifiedDate'], reverse=True), q)


def require_topic(topic_id):
    if not any(t['id'] == topic_id for t in content['fanWallTopics']):
        raise Failure(404, 4004, 'no fan-wall topic %s' % topic_id)


def topic_posts(m, q, h):
    """Page 1 holds the topic's newest posts (a load-more asks for page 2, older ones); each page oldest first."""
    require_topic(int(m['topicId']))
    with lock:
        mine = [p for p in posts if p['topicId'] == int(m['topicId'])]
    return page(sorted(mine, key=lambda p: p['id'], reverse=True), q)[::-1]


def login(m, q, h):
    if not q.get('accessToken'):
        raise Failure(403, 4003, 'a Google access token is needed to log in')
    with lock:
        user = users.get(q['googleUserId'])
        if user is None:
            user_id = max([p['postedBy'] for p in posts] + [int(u['userId']) for u in users.values()]) + 1
            user = users[q['googleUserId']] = {'username': 'fan%d' % user_id,
                                               'password': secrets.token_urlsafe(12), 'userId': str(user_id)}
    return user


def basic_auth_user(h):
    try:
        name, _, password = base64.b64decode(h.headers['Authorization'][len('Basic '):]).decode('utf-8').partition(':')
    except (KeyError, TypeError, ValueError):
        return None
    return next((u for u in users.values() if (u['username'], u['password']) == (name, password)), None)


def add_post(m, q, h):
    user = basic_auth_user(h)
    if user is None:
        raise Failure(403, 4003, 'valid credentials from google/login are needed to post')
    body = h.json_body()
    require_topic(body.get('topicId'))
    with lock:
        post = {'id': next_post_id[0], 'topicId': body['topicId'],
                'message': body.get('message'), 'postedBy': int(user['userId']), 'postedByName': user['username'],
                'createdTime': datetime.now(timezone.utc).strftime('%Y-%m-%d %H:%M:%S')}
        next_post_id[0] += 1
        posts.append(post)
    return ok('posted %d' % post['id'])


def delete_post(m, q, h):
    with lock:
        post = next((p for p in posts if p['id'] == int(m['postId'])), None)
        if post is None:
            raise Failure(404, 4004, 'no fan-wall post %s' % m['postId'])
        posts.remove(post)
    return ok('deleted %s' % m['postId'])


def track(m, q, h):
    body = h.json_body()
    with lock:
        for key, rows in analytics.items():
            rows.extend(body.get(key) or [])
    print('analytics rows stored: %s' % {k: len(v) for k, v in analytics.items()}, flush=True)
    return ok('tracked')


def register(m, q, h):
    with lock:
        registrations[q['registrationId']] = {'movieId': m['movieId'], 'appName': q['appName'], 'deviceId': q.get('deviceId')}
    return ok('registered')


def unregister(m, q, h):
    with lock:
        registrations.pop(q['registrationId'], None)
    return ok('unregistered')


def file(m, q, h):
    for ext, mime in FILE_TYPES.items():
        path = os.path.join(HERE, 'files', m['id'] + ext)
        if os.path.exists(path):
            with open(path, 'rb') as f:
                return mime, f.read()
    raise Failure(404, 4004, 'no file %s' % m['id'])


ROUTES = [(method, re.compile('/gmd/api/' + path + '$'), handler) for method, path, handler in [
    ('GET', r'movie/(?P<movieId>\d+)/songs', lambda m, q, h: content['songs']),
    ('GET', r'movie/setup/(?P<movieId>\d+)', setup),
    ('GET', r'feacture_header_bg/(?P<movieId>\d+)', lambda m, q, h: content['featuredItems']),
    ('GET', r'news/(?P<movieId>\d+)', news),
    ('GET', r'get/social/fields/(?P<movieId>\d+)', social_fields),
    ('GET', r'get/fan/wall/topics/(?P<movieId>\d+)', lambda m, q, h: content['fanWallTopics']),
    ('GET', r'get/fan/wall/posts/(?P<movieId>\d+)/(?P<topicId>\d+)', topic_posts),
    ('GET', r'google/login/(?P<movieId>\d+)', login),
    ('POST', r'user/fan/wall/post', add_post),
    ('GET', r'user/fan/wall/post/delete/(?P<postId>\d+)', delete_post),
    ('POST', r'analytics/track', track),
    ('POST', r'gcm/register/(?P<movieId>\d+)', register),
    ('POST', r'gcm/unregister', unregister),
    ('GET', r'file/(?P<id>\d+)', file),
]]


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def json_body(self):
        try:
            return json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        except ValueError as e:
            raise Failure(400, 4000, 'body is not JSON: %s' % e)

    def answer(self, method):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            for route_method, pattern, handler in ROUTES:
                match = pattern.match(url.path)
                if match and route_method == method:
                    try:
                        result = handler(match.groupdict(), query, self)
                    except (KeyError, ValueError) as e:
                        raise Failure(400, 4000, 'missing or bad parameter: %s' % e)
                    break
            else:
                raise Failure(404, 4004, 'no such endpoint')
        except Failure as e:
            print('UNANSWERED %s %s -> %d %s' % (method, self.path, e.status, e.message), flush=True)
            return self.send(e.status, {'code': e.code, 'message': e.message})
        if isinstance(result, tuple):
            return self.send(200, result[1], result[0])
        self.send(200, result)

    def send(self, status, body, mime='application/json;charset=UTF-8'):
        if not isinstance(body, bytes):
            host = self.headers.get('Host') or '%s:%d' % self.server.server_address
            body = json.dumps(body).replace('{host}', host).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', mime)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        print('%s %s' % (self.log_date_time_string(), fmt % args), flush=True)


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description='Content server replacement')
    parser.add_argument('--port', type=int, default=8080)
    port = parser.parse_args().port
    print('content server on http://127.0.0.1:%d/gmd/api/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
