// Run by server.sh once the server answers: declares the fields that the app's queries constrain or
// sort on, so that a new backend answers them before any object has written those fields (on
// PostgreSQL, Parse Server fails a constraint on a column that the class does not have yet).
// Only missing fields are added; classes and fields that exist are left as they are.
const config = require('./config.json');

const pointer = (targetClass) => ({ type: 'Pointer', targetClass });
const fields = {
  _User: { nickname: { type: 'String' } },
  Post: {
    author: pointer('_User'),
    visibility: { type: 'String' },
    group: pointer('Group'),
    removed: { type: 'Boolean' },
    tags: { type: 'Array' },
  },
  Comment: { post: pointer('Post') },
  Like: { user: pointer('_User'), post: pointer('Post') },
  Block: { user: pointer('_User') },
  Tag: { tag: { type: 'String' }, count: { type: 'Number' } },
  Group: { name: { type: 'String' }, members: { type: 'Array' } },
  Notification: { to: pointer('_User') },
  Message: {
    from: pointer('_User'),
    to: pointer('_User'),
    post: pointer('Post'),
    timestamp: { type: 'Number' },
    sinchId: { type: 'String' },
  },
};

const headers = {
  'X-Parse-Application-Id': config.appId,
  'X-Parse-Master-Key': config.masterKey,
  'Content-Type': 'application/json',
};

(async () => {
  const schemas = (await (await fetch(`${config.serverURL}/schemas`, { headers })).json()).results;
  for (const [className, wanted] of Object.entries(fields)) {
    const url = `${config.serverURL}/schemas/${className}`;
    const current = schemas.find((schema) => schema.className === className);
    const existing = current ? current.fields : null;
    const missing = Object.fromEntries(Object.entries(wanted).filter(([name]) => !existing || !(name in existing)));
    if (Object.keys(missing).length === 0) {
      continue;
    }
    const response = await fetch(url, {
      method: existing ? 'PUT' : 'POST',
      headers,
      body: JSON.stringify({ className, fields: missing }),
    });
    if (!response.ok) {
      throw new Error(`${className}: ${await response.text()}`);
    }
  }
})().catch((error) => {
  console.error(error.message);
  process.exit(1);
});
