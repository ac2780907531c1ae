insert into person (id, first_name, last_name, email, password, birthday, terms_accepted, translation_language, tenant_id, deactivated, last_activity, actions) values
  (1, 'Ada', 'Admin', 'ada@example.com', '$2a$10$7LpJc4TJwNiEFNaaXPhyPeVfJU57fPdvjdezEDLJUWC21EiO7ghyG', '1985-03-14', null, 'de', 1, false, current_timestamp,
   'PERSON_DELETE,ADMIN_SEARCH_REINDEX,ADMIN_FLUSH_CACHE,ADMIN_RELOAD_CONFIG,ADMIN_IMPORT_EXTERNAL_PERSONS'),
  (2, 'Paul', 'User', 'paul@example.com', '$2a$10$7LpJc4TJwNiEFNaaXPhyPeVfJU57fPdvjdezEDLJUWC21EiO7ghyG', null, true, null, 1, false, current_timestamp, ''),
  (3, 'Olga', 'Old', 'olga@example.com', '$2a$10$7LpJc4TJwNiEFNaaXPhyPeVfJU57fPdvjdezEDLJUWC21EiO7ghyG', null, true, null, 1, true, '2019-01-01 00:00:00', ''),
  (4, 'Nils', 'Nowhere', 'nils@example.com', '$2a$10$7LpJc4TJwNiEFNaaXPhyPeVfJU57fPdvjdezEDLJUWC21EiO7ghyG', null, true, null, null, true, current_timestamp, ''),
  (5, 'Dora', 'Deactivated', 'dora@example.com', '$2a$10$7LpJc4TJwNiEFNaaXPhyPeVfJU57fPdvjdezEDLJUWC21EiO7ghyG', null, true, null, 1, true, current_timestamp, '');
