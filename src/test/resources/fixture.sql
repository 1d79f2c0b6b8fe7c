-- Test data: three users with live sessions sid2, sid3 and sid4, two projects and their items.
INSERT INTO users(id, loginname, name, password) VALUES (2, 'jane', 'Jane Doe', '81f8f6dde88365f3928796ec7aa53f72820b06db8664f5fe76a7eb13e24546a2'),
 (3, 'john', 'John <b>Roe</b>', '96d9632f363564cc3032521409cf22a852f2032eec099ed5967c0d000cec607a'), (4, 'olivia', 'Olivia Poe', 'b2471d941bf888366cf43813752ea2ebfef08254773cf116187cdd6d0463a50a');
INSERT INTO sessions VALUES ('sid2', 2, CURRENT_TIMESTAMP), ('sid3', 3, CURRENT_TIMESTAMP), ('sid4', 4, CURRENT_TIMESTAMP);
INSERT INTO projects(id, name) VALUES (1, 'Alpha'), (2, 'Beta');
INSERT INTO versions(id, projectid, version) VALUES (1, 1, '1.0'), (2, 1, '2.0'), (3, 2, 'b1');
INSERT INTO staff VALUES (1, 2, 65538 + 131076 + 2048 + 256), (2, 2, 2), (1, 3, 4), (1, 4, 0);
INSERT INTO categories(id, name) VALUES (1, 'UI');
INSERT INTO tasks(id, projectid, versionid, title, reporterid, adddate, status, priority, deadline, description, category) VALUES
 (1, 1, 1, 'Write docs', 2, TIMESTAMP '2026-01-05 10:00:00', 1, 3, DATE '2026-02-01', 'Docs for <everything>', 1),
 (2, 1, 2, 'Finished task', 3, TIMESTAMP '2026-01-06 10:00:00', 3, 1, NULL, CONCAT(REPEAT('x', 300), 'yyy'), NULL),
 (3, 2, 3, 'Beta task', 2, TIMESTAMP '2026-03-01 10:00:00', 2, 2, NULL, 'in beta', NULL);
INSERT INTO taskresponsibles VALUES (1, 2, 'writer'), (1, 3, 'reviewer'), (2, 2, 'dev'), (3, 2, 'dev');
INSERT INTO bugs(id, projectid, versionid, title, reporterid, adddate, status, priority, description, howtorepeat, category) VALUES
 (1, 1, 1, 'Crash on start', 3, TIMESTAMP '2026-01-10 09:00:00', 1, 3, 'It crashes', 'Start it', 1),
 (2, 1, 1, 'Fixed bug', 3, TIMESTAMP '2026-01-11 09:00:00', 3, 2, 'was bad', NULL, NULL),
 (3, 2, 3, 'Beta bug', 2, TIMESTAMP '2026-03-02 09:00:00', 2, 1, 'Crash in beta', NULL, NULL);
INSERT INTO bugresponsibles VALUES (1, 2, 'fixer'), (2, 2, 'fixer'), (3, 3, 'fixer');
INSERT INTO requests(id, projectid, title, reporterid, responsibleid, adddate, status, description) VALUES
 (1, 1, 'Dark mode', 3, 2, TIMESTAMP '2026-02-01 08:00:00', 1, 'Please'),
 (2, 1, 'Old idea', 3, NULL, TIMESTAMP '2026-02-02 08:00:00', 3, 'No'),
 (3, 2, 'Beta idea', 2, 3, TIMESTAMP '2026-02-03 08:00:00', 2, 'Dark beta');
INSERT INTO projectnotes VALUES (1, 'Alpha spec', 'Line one <i>x</i>' || CHAR(10) || 'Line two', TIMESTAMP '2026-04-01 12:00:00');
INSERT INTO workcategories(id, name) VALUES (1, 'Coding');
INSERT INTO efforts(userid, projectid, taskid, bugid, minutes, adddate, description, workcategory, newstatus) VALUES
 (2, 1, 1, NULL, 90, TIMESTAMP '2026-01-07 10:00:00', 'wrote', 1, 2),
 (2, 2, NULL, 3, 45, TIMESTAMP '2026-03-12 10:00:00', 'debugged', NULL, NULL),
 (3, 1, 2, NULL, 30, TIMESTAMP '2026-01-08 10:00:00', 'reviewed', NULL, NULL);
INSERT INTO changes(taskid, bugid, userid, changedate, newstatus, comment) VALUES
 (1, NULL, 2, TIMESTAMP '2026-01-07 10:00:00', 2, '<i>started</i>'),
 (NULL, 2, 3, TIMESTAMP '2026-01-12 10:00:00', 3, CONCAT(REPEAT('f', 300), 'ixed')),
 (3, NULL, 2, TIMESTAMP '2026-03-02 10:00:00', 2, 'beta work');
