// Cloud code of the local Parse Server (stubs/parse-server): only the functions and triggers that
// the app calls or reads and that only a server can make.

// ---- account and settings ----

// The password check of the settings pages: a wrong password fails with code 141 (SCRIPT_FAILED),
// which the app reads as invalid_email_or_pwd. It asks the server's own /verifyPassword, which
// checks the credentials without opening a session.
Parse.Cloud.define('verifyPassword', async (request) => {
  const { username, password } = request.params;
  const response = await fetch(Parse.serverURL.replace(/\/$/, '') + '/verifyPassword', {
    method: 'POST',
    headers: {
      'X-Parse-Application-Id': Parse.applicationId,
      'X-Parse-Master-Key': Parse.masterKey,
      'Content-Type': 'application/json',
    },
    body: JSON.stringify({ username, password }),
  });
  if (!response.ok) {
    throw new Parse.Error(Parse.Error.SCRIPT_FAILED, 'invalid username or password');
  }
  return true;
});

// The contact sync after registration: users whose email is in the caller's emailList, or whose
// emailList holds the caller's email, become friends on both sides; each new friend gets a
// NEW_FRIEND notification.
Parse.Cloud.define('syncUser', async (request) => {
  const user = request.user;
  if (!user) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'no user');
  }
  await user.fetch({ useMasterKey: true });
  const email = user.get('email') || user.get('username');
  const emailList = user.get('emailList') || [];
  const byList = new Parse.Query(Parse.User).containedIn('email', emailList);
  const byEmail = new Parse.Query(Parse.User).containsAll('emailList', [email]);
  const matches = await Parse.Query.or(byList, byEmail)
    .notEqualTo('objectId', user.id)
    .limit(1000)
    .find({ useMasterKey: true });
  const friends = user.get('friends') || [];
  for (const other of matches) {
    if (friends.includes(other.id)) {
      continue;
    }
    user.addUnique('friends', other.id);
    other.addUnique('friends', user.id);
    await other.save(null, { useMasterKey: true });
    const notification = new Parse.Object('Notification');
    await notification.save({
      to: other,
      from: user,
      action: 'com.synotor.murmur.NEW_FRIEND',
      content: user.get('nickname') || email,
      read: false,
    }, { useMasterKey: true });
  }
  await user.save(null, { useMasterKey: true });
  return true;
});

// ---- end of account and settings ----

// ---- posts, groups and notifications ----

// A new comment on, share or report of a post gives the post's author a notification, unless the
// author did it; the row shows the comment, or the post's content.
const notifyAuthor = (action, text) => async (request) => {
  if (request.original) {
    return;
  }
  const post = await new Parse.Query('Post').get(request.object.get('post').id, { useMasterKey: true });
  const author = post.get('author');
  if (!author || !request.user || author.id === request.user.id) {
    return;
  }
  await new Parse.Object('Notification').save({
    to: author,
    from: request.user,
    action,
    content: text(request.object, post),
    targetId: post.id,
    read: false,
  }, { useMasterKey: true });
};

Parse.Cloud.afterSave('Comment', notifyAuthor('com.synotor.murmur.NEW_COMMENT', (comment) => comment.get('comment')));
Parse.Cloud.afterSave('Share', notifyAuthor('com.synotor.murmur.SHARE_POST', (share, post) => post.get('content')));
Parse.Cloud.afterSave('Report', notifyAuthor('com.synotor.murmur.REPORT_POST', (report, post) => post.get('content')));

// ---- end of posts, groups and notifications ----
